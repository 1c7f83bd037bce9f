/*
 * Action handler tied to one transaction: it sets the panel's pending action to 31, then asks the
 * controller to load the client order whose id is the transaction's id, passing the callback on.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InvoicePrintListener implements ActionListener {
	InvoicePrintListener(InsurerSalesHistoryPanel owner,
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
		panel.pendingAction = 31;
		panel.controller.loadOrder(new ClientOrderID(transaction.getTransactionId().longValue()), callback);
	}
}
