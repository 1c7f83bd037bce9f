/*
 * Action handler that sets the panel's pending action to 13 and asks the controller to load the
 * payment application for the panel's insurer and this transaction's id. The insurer is read from
 * the panel at click time, not at construction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PaymentEditDetailsListener implements ActionListener {
	PaymentEditDetailsListener(InsurerSalesHistoryPanel owner,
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
		boolean validDate = true;
		
		if (validDate) {
			panel.pendingAction = 13;
			panel.controller.loadPaymentApplication(panel.insurer, transaction.getTransactionId().longValue(), callback);
		}
	}
}
