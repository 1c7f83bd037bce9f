/*
 * Forwards the action event unchanged to the panel's onOpenTransaction and holds no state except
 * the panel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryOpenTransactionAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryOpenTransactionAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onOpenTransaction(e);
	}
}
