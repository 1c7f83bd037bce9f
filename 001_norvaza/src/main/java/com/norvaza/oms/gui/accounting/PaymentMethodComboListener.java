/*
 * Forwards payment-method combo actions to the payment dialog's onPaymentMethodChanged handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentMethodComboListener implements ActionListener {
    final EditPaymentDialog dialog;

    PaymentMethodComboListener(EditPaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onPaymentMethodChanged(evt);
    }
}
