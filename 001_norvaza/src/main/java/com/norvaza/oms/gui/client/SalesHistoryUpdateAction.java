package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryUpdateAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryUpdateAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes the real event, whereas SalesHistoryResetAction passes null.
		panel.onEditTransaction(e);
	}
}
