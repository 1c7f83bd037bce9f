/*
 * Action handler tied to one transaction: it sets the panel's pending action to 8, then asks the
 * controller to load that transaction by its id, passing the callback on.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReturnRefundListener implements ActionListener {
	ReturnRefundListener(InsurerSalesHistoryPanel owner,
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
		panel.pendingAction = 8;
		panel.controller.loadTransaction(transaction.getTransactionId().longValue(), callback);
	}
}
