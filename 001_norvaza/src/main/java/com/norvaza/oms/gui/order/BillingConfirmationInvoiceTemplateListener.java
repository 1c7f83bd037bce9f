/*
 * Hands each action event from its source, unchanged, to the cost allocation panel's invoice
 * template handler; it keeps no state beyond the panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BillingConfirmationInvoiceTemplateListener implements ActionListener {
    BillingConfirmationInvoiceTemplateListener(BillingConfirmationCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onInvoiceTemplateChanged(evt);
    }

    private final BillingConfirmationCostAllocationPanel panel;
}
