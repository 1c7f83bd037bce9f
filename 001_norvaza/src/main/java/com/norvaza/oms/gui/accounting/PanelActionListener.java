package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action to the payment dialog through its onCloseButton method.
 */
class PanelActionListener implements ActionListener {
    final EditPaymentDialog dialog;

    PanelActionListener(EditPaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseButton(evt);
    }
}
