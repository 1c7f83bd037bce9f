/*
 * Opens the detail view for one deposit-table transaction, fixed when the listener was built,
 * through the panel's accounting controller and the given callback. Client payments and insurer
 * payments both go to showPaymentDetails with no insurer id, and client refunds go to
 * showRefundDetails.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DepositTransactionActionListener implements ActionListener {
    
    final Object transaction;
    final ResultCallback callback;
    final EnterBankDepositPanel panel;

    DepositTransactionActionListener(final EnterBankDepositPanel bankDepositPanel, final Object object, final ResultCallback resultCallback) {
        panel = bankDepositPanel;
        transaction = object;
        callback = resultCallback;
    }

    public void actionPerformed(ActionEvent e) {
        // pendingAction is set before any detail view opens. It is set even when the object
        // matches none of the three types and nothing opens.
        panel.pendingAction = 1;

        if (transaction instanceof ClientPayment) {
            panel.accountingController.showPaymentDetails((InsurerID)null, (ARTransaction)(ClientPayment)transaction, callback);
        }
        else if (transaction instanceof InsurerPayment) {
            panel.accountingController.showPaymentDetails((InsurerID)null, (ARTransaction)(InsurerPayment)transaction, callback);
        }
        else if (transaction instanceof ClientRefund) {
            panel.accountingController.showRefundDetails(null, (ClientRefund)transaction, callback);
        }
    }
}
