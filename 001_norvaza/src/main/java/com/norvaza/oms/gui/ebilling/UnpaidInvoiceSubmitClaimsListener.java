/*
 * Forwards each action event to the unpaid-invoice panel's onSubmitClaimsClicked, so submitting
 * claims is handled by the panel.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class UnpaidInvoiceSubmitClaimsListener implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceSubmitClaimsListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.onSubmitClaimsClicked(event);
    }
}
