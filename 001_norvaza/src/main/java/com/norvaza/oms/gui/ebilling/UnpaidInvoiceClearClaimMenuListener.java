/*
 * Menu listener that hands every click, with its event, to the unpaid invoice panel's clear claim
 * handler.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class UnpaidInvoiceClearClaimMenuListener implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceClearClaimMenuListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.onClearClaimMenuClicked(event);
    }
}
