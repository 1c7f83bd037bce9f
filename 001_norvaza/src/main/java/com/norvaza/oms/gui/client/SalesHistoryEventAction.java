package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryEventAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryEventAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes the action event unchanged to onOpenTransaction.
		panel.onOpenTransaction(e);
	}
}
