/*
 * Action handler that checks one transaction's date against the client's backdating grace period
 * and future-dating rule for its type. With a valid date it sets the panel's pending action to 7
 * and loads the transaction by its id; with an invalid date it runs the controller's privilege
 * check for the type and does not load.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class ReturnDeleteListener implements ActionListener {
	ReturnDeleteListener(InsurerSalesHistoryPanel owner,
			ARTransaction transaction, ResultCallback callback) {
		this.panel = owner;
		this.transaction = transaction;
		this.callback = callback;
	}

	final InsurerSalesHistoryPanel panel;
	final ARTransaction transaction;
	final ResultCallback callback;
	
	@Override
	public void actionPerformed(ActionEvent ev) {

		// Stays null when backdating is based on the latest similar entry, so the date check then
		// gets no entity date.
		Date nonBackDateableEntityDate = null;
        
		if(!OMSClient.isBackdateBasedOnLatestSimilar())
		{
			nonBackDateableEntityDate = panel.controller.getNonBackDateableEntityDate(transaction);
		}
		
		boolean validDate = OMSUtil.isTransactionDateValid(transaction.getTransactionDate(), panel.controller.getSpringContext(), OMSClient.getBackdateGracePeriod(), 
				OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(transaction.getTransactionType()), 
				nonBackDateableEntityDate);
		
		if(!validDate)
		{
			panel.controller.checkPrivilege(transaction.getTransactionType());
		}
		
		if (validDate) {
			panel.pendingAction = 7;
			panel.controller.loadTransaction(transaction.getTransactionId().longValue(), callback);
		}
	}
}
