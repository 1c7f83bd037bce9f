package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * Opens the misc credit refund dialog for the panel's current client. The listener is handed to the
 * dialog, and there is no confirmation step.
 */
class ClientMiscCreditRefundAction implements ActionListener {

	final ClientMiscCredit credit;
	final PropertyChangeListener listener;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientMiscCreditRefundAction(SalesHistoryPanel p, ClientMiscCredit credit, PropertyChangeListener listener, ResultCallback callback) {
		this.panel = p;
		this.credit = credit;
		this.listener = listener;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// refund misc credit
		panel.pendingAction = 8;
		// pendingAction is set to 8 before the dialog is requested.
		panel.controller.issueMiscCreditRefund(panel.client, credit, null, false, listener, null, callback);
	}
}
