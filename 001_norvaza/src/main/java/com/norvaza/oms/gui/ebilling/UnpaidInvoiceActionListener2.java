package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

/**
 * Sends the action to panel.onSubmitClaimsClicked.
 */
class UnpaidInvoiceActionListener2 implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceActionListener2(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.onSubmitClaimsClicked(event);
    }
}
