/*
 * Action handler that opens the stored transaction in a view chosen by its numeric type. It always
 * records pending action 2 on the panel first. Types 1 and 2 go to the order and payment views.
 * Types 3, 4, 6 and 7 go to the insurer payment, refund, credit and adjustment views for the
 * panel's insurer. Type 13 opens a generic transaction view with the fixed kind 3. Each opened
 * view gets the stored callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the transaction in the view matching its type.
 */
@SuppressWarnings("serial")
class TransactionTypeDispatchListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    TransactionTypeDispatchListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // Set for every type, including types that match no case and open nothing.
        panel.pendingAction = 2; 
        switch(transaction.getTransactionType()) {
        case 1:
            // The transaction id is wrapped as a client order id for the order view.
            panel.controller.openOrder(new ClientOrderID(transaction.getTransactionId()), callback);
            break;
        case 2:
            panel.controller.openPayment(transaction.getTransactionId(), callback);
            break;
        case 3:
            panel.controller.showInsurerPayment(panel.insurer, transaction.getTransactionId(), callback);
            break;
        case 4:
            panel.controller.showInsurerRefund(panel.insurer, transaction.getTransactionId(), callback);
            break;
        case 6:
            panel.controller.openInsurerCredit(panel.insurer, transaction.getTransactionId(), callback);
            break;
        case 7:
            panel.controller.openInsurerAdjustment(panel.insurer, transaction.getTransactionId(), callback);
            break;
        case 13:
            // No insurer is passed here, and the two middle arguments are null.
            panel.controller.openTransaction(3, transaction.getTransactionId(), null, null, callback);
            break;
        // Any other type opens nothing, but pendingAction has already been set to 2.
        default:
            break;
        }
    }
}
