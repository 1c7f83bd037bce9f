/*
 * Copies a day picked in the warranty expiry calendar into the dialog's expiry text field, hides
 * the calendar popup and re-checks the OK button; an action with no selected date changes nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExpiryDatePickerListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    ExpiryDatePickerListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.dialog.warrantyExpiryPicker.getSelectedDate() != null) {
            this.dialog.warrantyExpiryPicker.getPopupMenu().setVisible(false);
            this.dialog.expiryDateField.setText(this.dialog.warrantyExpiryPicker.getSelectedDateString());
            this.dialog.updateOkButtonState();
        }
    }
}
