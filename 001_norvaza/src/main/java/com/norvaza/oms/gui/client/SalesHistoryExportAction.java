package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryExportAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryExportAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Forwards the action event to onReturnItems and holds no state of its own.
		panel.onReturnItems(e);
	}
}
