/*
 * Action handler that records pending action 8 on the sales history panel and opens the insurer
 * adjustment for the stored transaction. PaymentRefundListener also uses the value 8 but opens the
 * insurer payment instead.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class CreditRefundListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    CreditRefundListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Set before the open call so a callback run during it sees 8.
        panel.pendingAction = 8;
        panel.controller.openInsurerAdjustment(panel.insurer, transaction.getTransactionId(), callback);
    }
}
