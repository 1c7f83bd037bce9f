/*
 * Click handler that screens a payment before deleting it. It warns and stops when the selected
 * transaction is info-only. Otherwise it checks the transaction date against the accounting lock
 * date, the backdating grace settings and the future-date rule. Only a transaction of type 3 that
 * passes both checks gets pending action 6 and is loaded through the panel's controller with the
 * callback.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

class DeletePaymentAction implements ActionListener
{
	final ARTransaction transaction;
	final ResultCallback callback;
	final InsurerSalesHistoryPanel_US panel;
	
	DeletePaymentAction(InsurerSalesHistoryPanel_US panel, ARTransaction transaction,ResultCallback callback)
	{
		this.panel = panel;
		this.transaction = transaction;
		this.callback = callback;
	}

	public void actionPerformed(ActionEvent evt)
    {
    	boolean canEdit = true;

    	// This test reads panel.selectedTransaction, while the date checks below use the
    	// transaction given to the constructor.
    	if (panel.selectedTransaction.isForInfoOnly())
    	{
    		canEdit = false;
    		GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), InsurerSalesHistoryPanel_US.labels.getString("CANNOT_DELETE_GATEWAY_PAYMENT_MESSAGE"), InsurerSalesHistoryPanel_US.labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
    	}
    	
    	if (canEdit)
    	{
            Date latestTransactionDate = null;
            // The latest similar transaction date is looked up only when backdating is not based
            // on it; otherwise null reaches the validity check.
            if (!OMSClient.isBackdateBasedOnLatestSimilar())
            	 latestTransactionDate = panel.controller.getLatestTransactionDate(transaction);
        		
        	// check if the transaction date is valid
        	canEdit = OMSUtil.isTransactionDateValid(transaction.getTransactionDate(), panel.controller.getAccountingLockDate(),
        			OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
        			OMSClient.isFutureDateAccountingAllowed(transaction.getTransactionType()),
        			latestTransactionDate);
        	// A failed date check shows the controller's message for this transaction type and
        	// leaves canEdit false, which stops the load below.
        	if (!canEdit)
        		panel.controller.showInvalidTransactionDateMessage(transaction.getTransactionType());
    	}

    	// Any other transaction type ends here without loading, even when both checks pass.
    	if (transaction.getTransactionType() == 3
    			&& canEdit)
    	{
        	panel.pendingAction = 6;
        	panel.controller.loadInsurerTransaction(panel.insurer, transaction.getTransactionId().longValue(), callback);
    	}
    }
}
