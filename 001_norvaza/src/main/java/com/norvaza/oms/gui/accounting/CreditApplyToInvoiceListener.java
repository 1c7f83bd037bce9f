/*
 * Action handler for an insurer's sales history panel. When fired, it records pending action 19 on
 * the panel and asks the panel's controller to open the insurer adjustment for its stored
 * transaction, passing its callback along.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class CreditApplyToInvoiceListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    CreditApplyToInvoiceListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // The code is stored before the controller call, so it is already set if the controller
        // answers through the callback straight away.
        panel.pendingAction = 19;
        panel.controller.openInsurerAdjustment(panel.insurer, transaction.getTransactionId(), callback);
    }
}
