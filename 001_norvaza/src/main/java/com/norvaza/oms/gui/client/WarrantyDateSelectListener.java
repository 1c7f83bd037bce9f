/*
 * When a day is picked in the warranty calendar popup, hides the popup, copies the day into the
 * warranty-date field and revalidates the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WarrantyDateSelectListener implements ActionListener {

    final ClientAldDialog dialog;

    WarrantyDateSelectListener(ClientAldDialog dialog) {

        this.dialog = dialog;

    }

    public void actionPerformed(ActionEvent e) {
        // Events without a selected date leave the popup and the field as they are.
        if (this.dialog.warrantyDatePicker.getSelectedDate() != null) {
            this.dialog.warrantyDatePicker.getPopupMenu().setVisible(false);
            this.dialog.warrantyDateField.setText(this.dialog.warrantyDatePicker.getSelectedDateString());
            this.dialog.validateInput();
        }
    }
}
