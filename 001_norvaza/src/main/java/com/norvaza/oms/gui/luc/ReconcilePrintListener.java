package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards print clicks to DailySalesReconciliationPanel.onReopenAction.
 */
class ReconcilePrintListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcilePrintListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onReopenAction(evt);
	}
}
