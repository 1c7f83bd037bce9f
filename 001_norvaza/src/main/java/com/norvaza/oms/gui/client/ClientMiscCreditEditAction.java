package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * Opens the misc credit editor for the panel's current client. The listener is handed to the
 * editor, and there is no confirmation step.
 */
class ClientMiscCreditEditAction implements ActionListener {

	final ClientMiscCredit credit;
	final PropertyChangeListener listener;
	final ResultCallback callback;
	final SalesHistoryPanel panel;
	
	ClientMiscCreditEditAction(SalesHistoryPanel p, ClientMiscCredit credit, PropertyChangeListener listener, ResultCallback callback) {
		this.panel = p;
		this.credit = credit;
		this.listener = listener;
		this.callback = callback;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// edit misc credit
		panel.pendingAction = 8;
		// pendingAction is set to 8 before the editor is requested.
		panel.controller.showMiscCreditEditor(panel.client, credit, null, false, listener, null, callback);
	}
}
