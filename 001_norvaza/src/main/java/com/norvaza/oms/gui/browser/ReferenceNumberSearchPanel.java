/*
 * Builds a one-row bar holding a filtered reference number field and a search button. It sends the
 * trimmed field text to the customer browser as a findClientByReferenceNumber search. Pressing the
 * button, releasing ENTER while the button has focus, or calling onFieldAction all end in
 * searchByReferenceNumber. That method searches only when the field reports a valid edit, and then
 * empties the field. The browser panel passed to the constructor is kept and used for every
 * search.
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
 * The panel that allows the user to search by Reference Number.
 */
public class ReferenceNumberSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;

    // -------- construction
    public ReferenceNumberSearchPanel(CustomerBrowserPanel cbp) {
        customerBrowser = cbp;
        // The field and button are created here, so requestFocus and the search methods need the
        // constructor to have run buildLayout first.
        buildLayout();
    }

    @Override
    public void requestFocus() {
        referenceNumberField.requestFocus();
    }

    private void buildLayout() {
        searchButton = new JButton();
        referenceNumberField = new JFormattedTextField();
        ((AbstractDocument) referenceNumberField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(20,
                        labels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"), true));
        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        searchButton.addActionListener(new ReferenceNumberSearchButtonListener(this));
        searchButton.addKeyListener(new ReferenceNumberSearchKeyAdapter(this));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gridBagConstraints);
        referenceNumberField.setMinimumSize(new Dimension(100, 26));
        referenceNumberField.setPreferredSize(new Dimension(100, 26));
        referenceNumberField.addActionListener(new ReferenceNumberSearchActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(referenceNumberField, gridBagConstraints);
    }

    void searchByReferenceNumber(ActionEvent evt) {
        // An invalid edit leaves the text in place and sends nothing; a valid one is searched and
        // then cleared so the next entry starts empty.
        if (referenceNumberField.isEditValid()) {
            String rn = referenceNumberField.getText().trim();
            customerBrowser.runAdvancedSearch("findClientByReferenceNumber", rn);
            referenceNumberField.setText("");
        }
    }

    void handleEnterKey(KeyEvent evt) {
        // Only ENTER runs the search and every other released key is ignored; the search gets null
        // because it never reads the event.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchByReferenceNumber(null);
        }
    }

    // -------- references to GUI components
    private javax.swing.JFormattedTextField referenceNumberField;
    private javax.swing.JButton searchButton;

    final void onFieldAction(ActionEvent e) {
        this.searchByReferenceNumber(e);
    }
}
