package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the reconcile action to DailySalesReconciliationPanel.onSaveAction.
 */
class ReconcileActionListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileActionListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onSaveAction(evt);
	}
}
