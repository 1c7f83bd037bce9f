/*
 * Calls ApplyToInvoiceDialog.applyPayments with the action event whenever the button this listener
 * is attached to is pressed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link ApplyToInvoiceDialog#applyPayments} on button press.
 */
class PaymentToInvoiceApplyListener implements ActionListener {
    final ApplyToInvoiceDialog owner;

    PaymentToInvoiceApplyListener(ApplyToInvoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.applyPayments(event);
    }
}
