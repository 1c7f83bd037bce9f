package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards refresh clicks to DailySalesReconciliationPanel.onCompleteAction.
 */
class ReconcileRefreshListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileRefreshListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onCompleteAction(evt);
	}
}
