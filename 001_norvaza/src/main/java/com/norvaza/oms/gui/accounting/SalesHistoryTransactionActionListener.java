/*
 * Opens the edit view for a sales history transaction. It maps the transaction type, together with
 * whether the transaction's insurer has insurer type 1, to an edit code that it passes to the
 * controller with the stored callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryTransactionActionListener implements ActionListener {

    final InsurerDisplayableARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryTransactionActionListener(InsurerSalesHistoryPanel arHistoryPanel, InsurerDisplayableARTransaction displayableTransaction, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        transaction = displayableTransaction;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.pendingAction = 33;

        // Pick the edit action for the transaction type; insurer type 1 has its own actions
        int transactionType = -1;
        boolean isMSDC = transaction.getInsurerID().getInsurerType() == 1;
        // Each case yields one of two codes. For example, type 3 gives 19 when the insurer type is
        // 1 and 30 otherwise.
        switch(transaction.getTransactionType()) {
            case 1:
                transactionType = isMSDC ? 17 : 28;
                break;
            case 2:
                transactionType = isMSDC ? 46 : 48;
                break;
            case 3:
                transactionType = isMSDC ? 19 : 30;
                break;
            case 4:
                transactionType = isMSDC ? 23 : 34;
                break;
            case 6:
                transactionType = isMSDC ? 54 : 57;
                break;
        }
        // A type with no case, such as 5, leaves -1, so no editor opens, although pendingAction
        // has already been set to 33.
        if (transactionType != -1) panel.controller.editTransaction(transactionType, transaction.getTransactionId().longValue(), null, null, true, callback);
    }
}
