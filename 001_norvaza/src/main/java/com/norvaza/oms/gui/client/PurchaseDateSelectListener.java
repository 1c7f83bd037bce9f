/*
 * When a day is picked in the purchase-date calendar popup, hides the popup, copies the day into
 * the purchase-date field and revalidates the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PurchaseDateSelectListener implements ActionListener {

    final ClientAldDialog dialog;

    PurchaseDateSelectListener(ClientAldDialog dialog) {

        this.dialog = dialog;

    }

    public void actionPerformed(ActionEvent e) {
        // Events without a selected date leave the popup and the field as they are.
        if (this.dialog.purchaseDatePicker.getSelectedDate() != null) {
            this.dialog.purchaseDatePicker.getPopupMenu().setVisible(false);
            this.dialog.purchaseDateField.setText(this.dialog.purchaseDatePicker.getSelectedDateString());
            this.dialog.validateInput();
        }
    }
}
