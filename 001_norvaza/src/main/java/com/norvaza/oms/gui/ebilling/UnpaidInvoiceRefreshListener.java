/*
 * Relays each action event to the unpaid-invoice panel's onRefreshClicked; it holds nothing but
 * the panel reference given at construction.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class UnpaidInvoiceRefreshListener implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceRefreshListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.onRefreshClicked(event);
    }
}
