/*
 * Action handler for voiding a credit, with two gates in order. First, the credit's date is
 * checked against the current date and the client's backdate and future-date settings, and the
 * controller's invalid-date message is shown on failure. Then the user must answer yes in a
 * confirmation dialog. Only after both does it record pending action 12 and have the controller
 * open the insurer credit.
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

/**
 * Called when user wants to void a credit.
 */
@SuppressWarnings("serial")
class VoidCreditListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    VoidCreditListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }

    public void actionPerformed(ActionEvent e) {
        // Left null when backdating is based on the latest similar transaction. Otherwise it is
        // filled from the controller's date for this credit.
        Date latestSimilar = null;
        if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
            latestSimilar = panel.controller.getARTransactionDate(transaction);
        }
        // The future-date rule is looked up by this credit's own transaction type.
        boolean proceed = OMSUtil.isTransactionDateValid(
                transaction.getTransactionDate(),
                panel.controller.getCurrentDate(), 
                OMSClient.getBackdateGracePeriod(), 
                OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(transaction.getTransactionType()),
                latestSimilar);
        if(!proceed) {
            panel.controller.showInvalidDateMessage(transaction.getTransactionType());
        }
        if(proceed) {
            // The confirmation is asked only after the date check passes, so an invalid date never
            // prompts the user.
            int option = GUIUtil.showOMSConfirmDialog(
                    GUIUtil.getOMSParentFrame(), 
                    InsurerSalesHistoryPanel.labels.getString("VOID_CREDIT_CONFIRM_ACTION_PROMPT"), 
                    InsurerSalesHistoryPanel.labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
                    JOptionPane.YES_NO_OPTION, 
                    JOptionPane.QUESTION_MESSAGE);
            // Any answer other than yes, including closing the dialog, stops the void.
            proceed = (option == JOptionPane.YES_OPTION);
        }
        if(proceed) {
            // Reached only after both the date check and a yes answer.
            panel.pendingAction = 12;
            panel.controller.openInsurerCredit(panel.insurer, transaction.getTransactionId(), callback);
        }
    }
}
