/*
 * Forwards each action event to the unpaid-invoice panel's showInvoiceDetails method, so the edit
 * action is carried out there.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class UnpaidInvoiceEditListener implements ActionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceEditListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.showInvoiceDetails(event);
    }
}
