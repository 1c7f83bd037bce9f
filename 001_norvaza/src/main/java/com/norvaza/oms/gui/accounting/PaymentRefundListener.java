/*
 * Action handler that records pending action 8 on the sales history panel and shows the insurer
 * payment for the stored transaction. CreditRefundListener uses the same value 8 but opens the
 * adjustment instead.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class PaymentRefundListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    PaymentRefundListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Set before the call so a callback during it sees 8.
        panel.pendingAction = 8;
        panel.controller.showInsurerPayment(panel.insurer, transaction.getTransactionId(), callback);
    }
}
