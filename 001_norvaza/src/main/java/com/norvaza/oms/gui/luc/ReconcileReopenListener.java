/*
 * Bound to a single panel at construction and passes each event on untouched, so any Reopen rules
 * live in the panel method.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Reopen clicks to DailySalesReconciliationPanel.onReopenAction.
 */
class ReconcileReopenListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileReopenListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onReopenAction(evt);
	}
}
