/*
 * Sends the save button's action to the dialog, which writes the discount or charge into the sale
 * line and then closes.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    SaveButtonListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent evt) {
        dialog.onSave(evt);
    }

    private final DiscountAndReturnChargeDialog dialog;
}
