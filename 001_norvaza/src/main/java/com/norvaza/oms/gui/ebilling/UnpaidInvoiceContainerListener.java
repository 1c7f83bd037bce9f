/*
 * When a child is removed from the watched container, hands the event to the unpaid-invoice
 * panel's unregisterLogonListener; additions keep the adapter's empty default.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class UnpaidInvoiceContainerListener extends ContainerAdapter {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceContainerListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void componentRemoved(ContainerEvent event) {
        panel.unregisterLogonListener(event);
    }
}
