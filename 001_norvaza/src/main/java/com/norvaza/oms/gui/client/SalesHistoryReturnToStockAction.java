package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryReturnToStockAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryReturnToStockAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The flag must be set first so that onReturnItems sees it. The event passed is null.
		panel.returnToStock = true;
		panel.onReturnItems(null);
	}
}
