/*
 * Builds a one-row search bar for customer first names, with a stretching text field on the left
 * and a fixed search button on the right. Three routes reach the same search: Enter in the field
 * through GivenNameFieldListener and onFieldAction, a button click through GivenNameButtonListener
 * and onSearchAction, and releasing Enter on the focused button through GivenNameKeyListener and
 * onSearchKey. Each route ends in performSearch, which hands the trimmed text to the owning
 * CustomerBrowserPanel as a findClientByFirstname query and then clears the field.
 */
package com.norvaza.oms.gui.browser;

import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;

@SuppressWarnings("serial")
public class GivenNameSearchPanel extends ResultPanel {
    /**
     * Owning browser panel; it receives every query this panel issues and is set once in the
     * constructor.
     */
    CustomerBrowserPanel browserPanel;

    // gui components
    private JButton searchButton;
    private JFormattedTextField searchField;

    public GivenNameSearchPanel(CustomerBrowserPanel carePanel) {
        super();
        browserPanel = carePanel;
        initComponents();
    }

    @Override
    public void requestFocus() {
        searchField.requestFocus();
    }

    private void initComponents() {
        searchButton = new JButton();
        // The document filter is installed right after the field is created, so it governs all
        // later edits; its allowed characters come from the CLIENT_GIVEN_NAME_SEARCH_VALID_CHARS
        // label.
        searchField = new JFormattedTextField();
        ((AbstractDocument) searchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0, labels.getString("CLIENT_GIVEN_NAME_SEARCH_VALID_CHARS"), false));

        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());

        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new GivenNameButtonListener(this));
        searchButton.addKeyListener(new GivenNameKeyListener(this));

        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        gc.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gc);

        searchField.setMinimumSize(new Dimension(100, 26));
        searchField.setPreferredSize(new Dimension(100, 26));
        searchField.addActionListener(new GivenNameFieldListener(this));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(searchField, gridBagConstraints);
    }

    private void performSearch(ActionEvent evt) {
        // Nothing happens while the field reports an invalid edit; otherwise surrounding
        // whitespace is trimmed, so "  Anna " is sent as "Anna".
        if (searchField.isEditValid()) {
            final String value = searchField.getText().trim();
            browserPanel.runAdvancedSearch("findClientByFirstname", value);
            // Clearing after the search leaves the field empty for the next entry.
            searchField.setText("");
        }
    }

    final void onFieldAction(ActionEvent evt) {
        performSearch(evt);
    }

    private void onKeyReleased(KeyEvent evt) {
        // Only Enter starts a search; every other key release on the button is ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            performSearch(null);
        }
    }

    static void onSearchAction(GivenNameSearchPanel panel, ActionEvent evt) {
        panel.performSearch(evt);
    }

    static void onSearchKey(GivenNameSearchPanel panel, KeyEvent evt) {
        panel.onKeyReleased(evt);
    }

}
