/*
 * Copies a chosen purchase date into its text field, hides the picker's popup and has the dialog
 * refresh its OK button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PurchaseDateListener implements ActionListener {

    final AidDetailsDialog owner;

    PurchaseDateListener(AidDetailsDialog aiddetailsdialog) {
        owner = aiddetailsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Without a selected date, the popup and text field stay unchanged.
        if (owner.purchaseDateField.getSelectedDate() != null) {
            owner.purchaseDateField.getPopupMenu().setVisible(false);
            owner.purchaseDateDateField.setText(owner.purchaseDateField.getSelectedDateString());
            owner.updateOkButton();
        }
    }



}
