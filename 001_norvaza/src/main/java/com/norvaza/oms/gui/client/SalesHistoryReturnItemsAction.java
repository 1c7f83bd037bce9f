/*
 * Calls the panel's onReturnItems with the real event. Unlike SalesHistoryReturnToStockAction, it
 * leaves returnToStock untouched.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryReturnItemsAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryReturnItemsAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onReturnItems(e);
	}
}
