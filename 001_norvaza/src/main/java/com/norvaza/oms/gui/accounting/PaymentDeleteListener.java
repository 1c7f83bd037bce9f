/*
 * Action handler for deleting a payment, guarded by two checks that run in order. First, if the
 * panel's selected transaction is marked info-only, a warning dialog is shown and the handler
 * stops. Next, the stored transaction's date is checked against the current date and the client's
 * backdate and future-date settings, and the controller shows its invalid-date message on failure.
 * Only when both checks pass does it record pending action 6 and show the insurer payment.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

@SuppressWarnings("serial")
class PaymentDeleteListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    PaymentDeleteListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // A single flag carries the result from one stage to the next, so a failure at any stage
        // skips every later stage.
        boolean okToEdit = true;
        // This check reads the panel's currently selected transaction, not the transaction this
        // listener was built with.
        if(panel.selectedTransaction.isForInfoOnly()) {
            okToEdit = false;
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_DELETE_GATEWAY_PAYMENT_MESSAGE"), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
                    JOptionPane.WARNING_MESSAGE);
        }
        
        if(okToEdit) {
            // Stays null, and is passed as null, when the client is set to base backdating on the
            // latest similar transaction. Only when that flag is false is the controller asked for
            // a date.
            Date latestSimilar = null;
            if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
                latestSimilar = panel.controller.getARTransactionDate(transaction);
            }
            // The future-date rule is looked up by this transaction's own type.
            okToEdit = OMSUtil.isTransactionDateValid(
                    transaction.getTransactionDate(),
                    panel.controller.getCurrentDate(), 
                    OMSClient.getBackdateGracePeriod(), 
                    OMSClient.getBackdateGracePeriodDays(),
                    OMSClient.isFutureDateAccountingAllowed(transaction.getTransactionType()),
                    latestSimilar);
            if(!okToEdit) {
                panel.controller.showInvalidDateMessage(transaction.getTransactionType());
            }
        }
        // Reached only when both the info-only and the date checks passed.
        if(okToEdit) {
            panel.pendingAction = 6;
            panel.controller.showInsurerPayment(panel.insurer, transaction.getTransactionId(), callback);
        }
    }
}
