/*
 * Forwards the edit-transaction click to the panel's onEditTransaction. This class keeps only the
 * panel reference and does no checking itself.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SalesHistoryEditTransactionAction implements ActionListener {

	final SalesHistoryPanel panel;
	
	SalesHistoryEditTransactionAction(SalesHistoryPanel p) {
		this.panel = p;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes the real event, whereas SalesHistoryReturnToStockAction passes null.
		panel.onEditTransaction(e);
	}
}
