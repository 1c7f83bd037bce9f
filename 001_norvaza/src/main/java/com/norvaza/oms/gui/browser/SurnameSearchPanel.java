/*
 * Provides a surname field, filtered by the given-name valid-characters key, with a search button
 * in one GridBag row. It sends the trimmed text to the customer browser as a findClientBySurname
 * search. The button's action, ENTER released while the button has focus, and onFieldAction all
 * reach searchBySurname, which searches only on a valid edit and then clears the field.
 * requestFocus is redirected to the field, so a caller that focuses the panel lands in the text
 * entry.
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

/**
 * The panel that allows the user to search by Surname.
 */
public class SurnameSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;

    // -------- construction
    public SurnameSearchPanel(CustomerBrowserPanel cbp) {
        customerBrowser = cbp;
        buildLayout();
    }

    @Override
    public void requestFocus() {
        surnameField.requestFocus();
    }

    private void buildLayout() {
        searchButton = new JButton();
        surnameField = new JFormattedTextField();
        ((AbstractDocument) surnameField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0,
                        labels.getString("CLIENT_GIVEN_NAME_SEARCH_VALID_CHARS"), false));
        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new SurnameSearchTriggerListener(this));
        searchButton.addKeyListener(new SurnameSearchKeyReleaseListener(this));
        // Column 1 holds the button at its natural size, with 5-pixel top and bottom insets.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gridBagConstraints);
        surnameField.setMinimumSize(new Dimension(100, 26));
        surnameField.setPreferredSize(new Dimension(100, 26));
        surnameField.addActionListener(new SurnameSearchFieldListener(this));
        // Column 0, with weightx 1.0 and horizontal fill, lets the field take all the spare width,
        // never below 100 by 26 pixels.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(surnameField, gridBagConstraints);
    }

    void searchBySurname(ActionEvent evt) {
        // Text that fails isEditValid is left as typed and no search is sent; a trimmed empty
        // surname is not blocked here.
        if (surnameField.isEditValid()) {
            String surname = surnameField.getText().trim();
            customerBrowser.runAdvancedSearch("findClientBySurname", surname);
            surnameField.setText("");
        }
    }

    void handleEnterKey(KeyEvent evt) {
        // Only ENTER starts the search; other released keys are ignored and the unused event is
        // passed as null.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchBySurname(null);
        }
    }

    // -------- references to GUI components
    private javax.swing.JFormattedTextField surnameField;
    private javax.swing.JButton searchButton;

    final void onFieldAction(ActionEvent e) {
        this.searchBySurname(e);
    }
}
