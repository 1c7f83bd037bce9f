/*
 * Tied to one panel and hands every event straight through, leaving all checks and saving logic to
 * the panel.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save action to DailySalesReconciliationPanel.onSaveAction.
 */
class ReconcileSaveListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileSaveListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onSaveAction(evt);
	}
}
