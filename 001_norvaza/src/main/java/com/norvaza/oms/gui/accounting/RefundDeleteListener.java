/*
 * Action handler for deleting a refund that runs the same guarded stages as the payment delete
 * handler. An info-only selected transaction gets a warning dialog and stops. A failed date check
 * against the current date and backdate settings gets the controller's invalid-date message and
 * stops. Only when both pass does it record pending action 20 and have the controller show the
 * insurer refund for the stored transaction.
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
class RefundDeleteListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    RefundDeleteListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // One flag threads through the stages, so a failed stage blocks all later ones.
        boolean okToEdit = true;
        // Reads the panel's selected transaction rather than this listener's stored transaction.
        if(panel.selectedTransaction.isForInfoOnly()) {
            okToEdit = false;
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_DELETE_GATEWAY_REFUND_MESSAGE"), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
                    JOptionPane.WARNING_MESSAGE);
        }
        
        if(okToEdit) {
            // Passed as null when backdating is based on the latest similar transaction. Otherwise
            // it is filled from the controller's date for this transaction.
            Date latestSimilar = null;
            if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
                latestSimilar = panel.controller.getARTransactionDate(transaction);
            }
            // The future-date rule is chosen by this transaction's type.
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
        // Runs only after both the info-only and the date checks succeed.
        if(okToEdit) {
            panel.pendingAction = 20;
            panel.controller.showInsurerRefund(panel.insurer, transaction.getTransactionId(), callback);
        }
    }
}
