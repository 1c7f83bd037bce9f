package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the payment's client's open invoices. pendingAction is set to 4 before the controller is called.
 */
class ClientPaymentApplyAction implements ActionListener {

	final ClientPayment payment;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientPaymentApplyAction(SalesHistoryPanel p, ClientPayment payment, ResultCallback callback) {
		this.panel = p;
		this.payment = payment;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// apply payment
		panel.pendingAction = 4;
		// The client's open invoices, for the payment to be applied to (pendingAction 4).
		panel.controller.loadOpenInvoicesToApply(payment.getClientId(), callback);
	}
}
