/*
 * Copies a day picked in the loss and damage calendar into its text field, hides that calendar's
 * popup and re-checks the OK button; an action that arrives with no selected date changes nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LossDamageDatePickerListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    LossDamageDatePickerListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.dialog.lossAndDamagePicker.getSelectedDate() != null) {
            this.dialog.lossAndDamagePicker.getPopupMenu().setVisible(false);
            this.dialog.lossAndDamageDateField.setText(this.dialog.lossAndDamagePicker.getSelectedDateString());
            this.dialog.updateOkButtonState();
        }
    }
}
