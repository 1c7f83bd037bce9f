/*
 * Forwards the OK button's action, including Enter through the root pane's default button, to the
 * dialog's save method.
 */
package com.norvaza.oms.gui.il.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BranchOkListener implements ActionListener {

    final BranchPaymentDialog dialog;

    BranchOkListener(BranchPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.save(evt);
    }
}
