/*
 * One instance serves one panel; each event it receives is passed through as it is, with no
 * filtering or extra state.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Details clicks to DailySalesReconciliationPanel.onDetailsAction.
 */
class ReconcileDetailsListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileDetailsListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onDetailsAction(evt);
	}
}
