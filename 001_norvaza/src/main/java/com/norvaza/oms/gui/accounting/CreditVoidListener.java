/*
 * Action handler that first checks whether the stored transaction's date may still be edited. It
 * compares that date with the controller's current date under the client's backdate grace
 * settings. If the check fails, a warning dialog is shown and nothing is opened. Otherwise it
 * records pending action 18 on the panel and opens the insurer adjustment for the transaction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Edits a transaction only if its date is still within the allowed period.
 */
@SuppressWarnings("serial")
class CreditVoidListener implements ActionListener {
    final ARTransaction transaction;
    final ResultCallback callback;
    final InsurerSalesHistoryPanel panel;
    
    CreditVoidListener(InsurerSalesHistoryPanel panel, ARTransaction transaction, ResultCallback callback) {
        this.panel = panel;
        this.transaction = transaction;
        this.callback = callback;
    }
    
    public void actionPerformed(ActionEvent e) {
        // This check passes the fixed value 7 to the future-date setting instead of the
        // transaction's own type, and null as the latest-similar date. So only the grace period
        // and the future-date rule decide the outcome.
        if(!OMSUtil.isTransactionDateValid(
                transaction.getTransactionDate(),
                panel.controller.getCurrentDate(),
                OMSClient.getBackdateGracePeriod(), 
                OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(7),
                null)) {
            // Rejection path: the dialog comes from the panel's shared label bundle, and neither
            // pendingAction nor the controller is touched.
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_OUTSIDE_CURRENT_MONTH_MESSAGE"), 
                    InsurerSalesHistoryPanel.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
                    JOptionPane.WARNING_MESSAGE);
        } else {
            // Reached only when the date check passes.
            panel.pendingAction = 18;
            panel.controller.openInsurerAdjustment(panel.insurer, transaction.getTransactionId(), callback);
        }
    }
}
