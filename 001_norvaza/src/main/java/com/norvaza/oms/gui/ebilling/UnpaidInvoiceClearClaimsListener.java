/*
 * Passes each action event to the unpaid-invoice panel's onClearClaimsClicked; the panel it calls
 * is fixed when the listener is constructed.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class UnpaidInvoiceClearClaimsListener implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceClearClaimsListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.onClearClaimsClicked(event);
    }
}
