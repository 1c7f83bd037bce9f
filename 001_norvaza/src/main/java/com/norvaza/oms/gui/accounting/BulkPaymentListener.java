/*
 * Action handler that sets the panel's pending action to 3, then asks the controller to load the
 * payment for the panel's current insurer, with id 0, reporting through the callback.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BulkPaymentListener implements ActionListener {
	BulkPaymentListener(InsurerSalesHistoryPanel owner,
			ResultCallback callback) {
		this.panel = owner;
		this.callback = callback;
	}

	final InsurerSalesHistoryPanel panel;
	final ResultCallback callback;
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		panel.pendingAction = 3;
		panel.controller.loadInsurerPayment(panel.insurer, 0l, callback);
	}
}
