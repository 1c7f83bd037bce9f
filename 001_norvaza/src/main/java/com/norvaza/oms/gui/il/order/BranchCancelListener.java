/*
 * Forwards the Cancel button's action to the dialog's cancel method, which hides and disposes the
 * dialog without writing anything into the payment.
 */
package com.norvaza.oms.gui.il.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchCancelListener implements ActionListener {

    final BranchPaymentDialog dialog;

    BranchCancelListener(BranchPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.cancel(evt);
    }
}
