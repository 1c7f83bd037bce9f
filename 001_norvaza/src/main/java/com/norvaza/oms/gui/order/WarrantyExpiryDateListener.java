/*
 * Copies a date picked in the warranty expiry picker into its text field, closes the picker's
 * popup and re-checks the dialog's OK button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarrantyExpiryDateListener implements ActionListener {
    WarrantyExpiryDateListener(AidDetailsDialog panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        // Events that leave no date selected change nothing, so the text field keeps its old
        // value.
        if (panel.warrantyExpiryField.getSelectedDate() != null) {
            panel.warrantyExpiryField.getPopupMenu().setVisible(false);
            panel.warrantyExpiryDateField.setText(panel.warrantyExpiryField.getSelectedDateString());
            panel.updateOkButton();
        }
    }

    private final AidDetailsDialog panel;
}
