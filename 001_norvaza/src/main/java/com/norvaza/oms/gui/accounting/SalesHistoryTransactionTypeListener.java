/*
 * Opens the view that matches a transaction's type through the panel's controller, after recording
 * a pendingAction value for that type. Types 1, 2, 3, 13 and 6 each open a view. Any other type
 * sets nothing and opens nothing, so pendingAction keeps its earlier value.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryTransactionTypeListener implements ActionListener {

    final ARTransaction transaction;
    final ResultPanel callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryTransactionTypeListener(InsurerSalesHistoryPanel arHistoryPanel, ARTransaction arTransaction, ResultPanel resultpanel) {
        panel = arHistoryPanel;
        transaction = arTransaction;
        callback = resultpanel;
    }

    public void actionPerformed(ActionEvent actionevent) {
        if (transaction.getTransactionType() == 1) {
            panel.pendingAction = 21;
            panel.controller.showClientOrderIdCallback(new ClientOrderID(transaction.getTransactionId().longValue()), callback);
        }
        else if (transaction.getTransactionType() == 2) {
            panel.pendingAction = 22;
            panel.controller.showClientOrderReturn(transaction.getTransactionId().longValue(), callback);
        }
        else if (transaction.getTransactionType() == 3) {
            panel.pendingAction = 27;
            panel.controller.showClientPayment(panel.insurer, transaction.getTransactionId().longValue(), callback);
        }
        else if (transaction.getTransactionType() == 13) {
            panel.pendingAction = 27;
            panel.controller.showTransaction(
                3, transaction.getTransactionId().longValue(), null, null, callback);
        }
        else if (transaction.getTransactionType() == 6) {
            panel.pendingAction = 28;
            panel.controller.showInsurerPayment(panel.insurer, transaction.getTransactionId().longValue(), callback);
        }
    }
}
