/*
 * Opens the order or order return behind a sales history transaction through the panel's
 * controller. It sets pendingAction to 23 first.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryOrderActionListener implements ActionListener {

    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryOrderActionListener(InsurerSalesHistoryPanel arHistoryPanel, ARTransaction arTransaction, ResultCallback resultcallback) {
        panel = arHistoryPanel;
        transaction = arTransaction;
        callback = resultcallback;
    }

    public void actionPerformed(ActionEvent actionevent) {
        panel.pendingAction = 23;

        // The branch is chosen by the type of the panel's selectedTransaction, while the id comes
        // from the transaction given at construction. Any type other than 1 or 2 opens nothing but
        // still leaves pendingAction at 23.
        if (panel.selectedTransaction.getTransactionType() == 1) {
            panel.controller.showClientOrderIdCallback(new ClientOrderID(transaction.getTransactionId().longValue()), callback);
        }
        else if (panel.selectedTransaction.getTransactionType() == 2) {
            panel.controller.showClientOrderReturn(transaction.getTransactionId().longValue(), callback);
        }
    }
}
