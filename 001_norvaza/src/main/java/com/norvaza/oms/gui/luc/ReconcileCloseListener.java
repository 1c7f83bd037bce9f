package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards close clicks to DailySalesReconciliationPanel.onDetailsAction.
 */
class ReconcileCloseListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileCloseListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onDetailsAction(evt);
	}
}
