/*
 * Action handler that records pending action 4 on the sales history panel. It then has the
 * controller show the insurer payment for the stored transaction, with the stored callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class PaymentApplyToInvoiceListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    PaymentApplyToInvoiceListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Set before the controller call so a callback fired during it sees 4.
        panel.pendingAction = 4;
        panel.controller.showInsurerPayment(panel.insurer, transaction.getTransactionId(), callback);
    }
}
