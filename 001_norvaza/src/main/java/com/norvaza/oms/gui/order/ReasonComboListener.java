/*
 * Passes reason combo changes to the dialog for revalidation; the placeholder at index 0 keeps the
 * save button disabled.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReasonComboListener implements ActionListener {
    ReasonComboListener(DiscountAndReturnChargeDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent evt) {
        dialog.onReasonChanged(evt);
    }

    private final DiscountAndReturnChargeDialog dialog;
}
