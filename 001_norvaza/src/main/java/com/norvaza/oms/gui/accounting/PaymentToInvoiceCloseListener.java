/*
 * Calls ApplyToInvoiceDialog.onCloseClicked with the action event whenever the button this
 * listener is attached to is pressed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link ApplyToInvoiceDialog#onCloseClicked} on button press.
 */
class PaymentToInvoiceCloseListener implements ActionListener {
    final ApplyToInvoiceDialog owner;

    PaymentToInvoiceCloseListener(ApplyToInvoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCloseClicked(event);
    }
}
