package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends combo actions to the dialog's payment method handler.
 */
class PanelDetailsListener implements ActionListener {
    final EditPaymentDialog dialog;

    PanelDetailsListener(EditPaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onPaymentMethodChanged(evt);
    }
}
