/*
 * Sends the cancel button's action to the dialog, which then closes without writing anything to
 * the sale line.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    CancelButtonListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }

    private final DiscountAndReturnChargeDialog dialog;
}
