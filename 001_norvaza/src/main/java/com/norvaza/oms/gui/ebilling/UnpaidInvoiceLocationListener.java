/*
 * Passes every action event it receives straight to onLocationChanged on the unpaid invoice panel
 * it was given at construction.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnpaidInvoiceLocationListener implements ActionListener {

    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceLocationListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onLocationChanged(evt);
    }
}
