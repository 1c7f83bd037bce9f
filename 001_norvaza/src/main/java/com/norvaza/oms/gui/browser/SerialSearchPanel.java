/*
 * Lays out a serial number field and a search button in one GridBag row. It sends the trimmed,
 * validated field text to the customer browser as a findClientBySerial search. searchBySerial is
 * the single search path: handleEnterKey and onFieldAction both call it, and the field is emptied
 * only after a search has been sent. requestFocus is redirected to the field, so focusing the
 * panel puts the cursor in the text entry.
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
 * The panel that allows the user to search by Serial Number.
 */
public class SerialSearchPanel extends ResultPanel {
    CustomerBrowserPanel customerBrowser;

    // -------- construction
    public SerialSearchPanel(CustomerBrowserPanel cbp) {
        customerBrowser = cbp;
        buildLayout();
    }

    @Override
    public void requestFocus() {
        serialNumberField.requestFocus();
    }

    private void buildLayout() {
        searchButton = new JButton();
        serialNumberField = new JFormattedTextField();
        ((AbstractDocument) serialNumberField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(20,
                        labels.getString("SERIAL_NO_VALID_CHARS"), true));
        setBackground(Color.GRAY);
        setLayout(new GridBagLayout());
        searchButton.setText(labels.getString("SEARCH_BUTTON"));
        searchButton.setMargin(new Insets(2, 15, 2, 15));
        // The button reports to SerialSearchTriggerListener, while the field uses
        // SerialSearchFieldListener. Both pairs are wired below.
        searchButton.addActionListener(new SerialSearchTriggerListener(this));
        searchButton.addKeyListener(new SerialSearchKeyReleaseListener(this));
        // The button sits in column 1 at its natural size, with 5 pixels above and below.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(searchButton, gridBagConstraints);
        serialNumberField.setMinimumSize(new Dimension(100, 26));
        serialNumberField.setPreferredSize(new Dimension(100, 26));
        serialNumberField.addActionListener(new SerialSearchFieldListener(this));
        // Column 0, with weightx 1.0 and horizontal fill, gives the field all the spare width, at
        // least 100 by 26 pixels, and leaves a 5-pixel gap before the button.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        add(serialNumberField, gridBagConstraints);
    }

    void searchBySerial(ActionEvent evt) {
        // When isEditValid is false nothing is sent and the typed text stays for correction.
        if (serialNumberField.isEditValid()) {
            String sn = serialNumberField.getText().trim();
            customerBrowser.runAdvancedSearch("findClientBySerial", sn);
            serialNumberField.setText("");
        }
    }

    void handleEnterKey(KeyEvent evt) {
        // This is called from the button's key listener; only ENTER triggers the search, and the
        // null event is never read.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            searchBySerial(null);
        }
    }

    // -------- references to GUI components
    private javax.swing.JFormattedTextField serialNumberField;
    private javax.swing.JButton searchButton;

    final void onFieldAction(ActionEvent e) {
        this.searchBySerial(e);
    }
}
