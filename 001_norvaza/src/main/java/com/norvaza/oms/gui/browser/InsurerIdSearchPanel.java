/*
 * Builds a one-row search bar for insurer ID numbers: a filtered text field that stretches and a
 * fixed search button to its right. A button click reaches performSearch through
 * InsurerIdButtonListener and onSearchAction, and releasing Enter on the focused button goes
 * through InsurerIdKeyAdapter, onSearchKey and onKeyReleased. The field's own action events go to
 * an InsurerIdSearchListener, and onFieldAction offers a package entry point that also leads to
 * performSearch. performSearch trims the text, sends it to the owning CustomerBrowserPanel as a
 * findClientByInsurerIDNumber query and clears the field.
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
public class InsurerIdSearchPanel extends ResultPanel {
    /**
     * Owning browser panel that receives each query; assigned once in the constructor before
     * initComponents runs.
     */
    CustomerBrowserPanel browserPanel;

    // gui components
    private JButton searchButton;
    private JFormattedTextField insurerIdField;

    public InsurerIdSearchPanel(CustomerBrowserPanel carePanel) {
        super();
        browserPanel = carePanel;
        initComponents();
    }

    @Override
    public void requestFocus() {
        insurerIdField.requestFocus();
    }

    private void initComponents() {
        searchButton = new JButton();
        // The document filter is installed right after creation so it governs all later edits; its
        // allowed characters come from the SERIAL_NO_VALID_CHARS label, with 20 and true as its
        // other settings.
        insurerIdField = new JFormattedTextField();

        ((AbstractDocument) insurerIdField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(20, labels.getString("SERIAL_NO_VALID_CHARS"), true));

        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());

        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new InsurerIdButtonListener(this));
        searchButton.addKeyListener(new InsurerIdKeyAdapter(this));

        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        gc.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gc);

        insurerIdField.setMinimumSize(new Dimension(100, 26));
        insurerIdField.setPreferredSize(new Dimension(100, 26));
        insurerIdField.addActionListener(new InsurerIdSearchListener(this));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(insurerIdField, gridBagConstraints);
    }

    private void performSearch(ActionEvent evt) {
        // Invalid edits produce no search; valid text is trimmed, so " 12345 " is sent as "12345".
        if (insurerIdField.isEditValid()) {
            final String value = insurerIdField.getText().trim();
            browserPanel.runAdvancedSearch("findClientByInsurerIDNumber", value);
            // Clearing after the search leaves the field empty for the next entry.
            insurerIdField.setText("");
        }
    }

    /**
     * Package-visible entry point for field actions; it passes the event on to performSearch
     * unchanged.
     */
    final void onFieldAction(ActionEvent evt) {
        performSearch(evt);
    }

    private void onKeyReleased(KeyEvent evt) {
        // Only Enter starts a search; other key releases are ignored.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            performSearch(null);
        }
    }

    static void onSearchAction(InsurerIdSearchPanel panel, ActionEvent evt) {
        panel.performSearch(evt);
    }

    static void onSearchKey(InsurerIdSearchPanel panel, KeyEvent evt) {
        panel.onKeyReleased(evt);
    }

}
