package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientMiscCreditApplyAction implements ActionListener {

	final ClientMiscCredit credit;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientMiscCreditApplyAction(SalesHistoryPanel p, ClientMiscCredit credit, ResultCallback callback) {
		this.panel = p;
		this.credit = credit;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// apply misc credit
		panel.pendingAction = 19;
		// The credit's client's open invoices are loaded by id, not the credit itself. pendingAction is already 19
		// when the controller is called.
		panel.controller.loadOpenInvoicesToApply(credit.getClientId(), callback);
	}
}
