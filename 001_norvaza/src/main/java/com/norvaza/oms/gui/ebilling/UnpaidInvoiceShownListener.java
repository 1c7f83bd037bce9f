/*
 * Reloads the unpaid invoices each time the watched component is shown, by passing the shown event
 * to the panel's reloadInvoices.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class UnpaidInvoiceShownListener extends ComponentAdapter {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceShownListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent event) {
        panel.reloadInvoices(event);
    }
}
