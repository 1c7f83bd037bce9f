/*
 * Action handler that records pending action 17 on the sales history panel. It then has the
 * panel's controller open the insurer adjustment for the stored transaction, with the stored
 * callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@SuppressWarnings("serial")
class CreditEditDetailsListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    CreditEditDetailsListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Set first, so any callback the controller runs during the call sees 17.
        panel.pendingAction = 17;
        panel.controller.openInsurerAdjustment(panel.insurer, transaction.getTransactionId(), callback);
    }
}
