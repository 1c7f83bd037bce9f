/*
 * Calls ApplyToInvoiceDialog.onRefresh with the action event whenever the button this listener is
 * attached to is pressed.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Invoke {@link ApplyToInvoiceDialog#onRefresh} on button press.
 */
class RefreshActionListener implements ActionListener {
    final ApplyToInvoiceDialog owner;

    RefreshActionListener(ApplyToInvoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onRefresh(event);
    }
}
