/*
 * Built with one panel and relays every action event to it unchanged; it keeps no other state and
 * makes no check before forwarding.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards Complete clicks to DailySalesReconciliationPanel.onCompleteAction.
 */
class ReconcileCompleteListener implements ActionListener {

	final DailySalesReconciliationPanel panel;

	ReconcileCompleteListener(DailySalesReconciliationPanel parentPanel) {
		panel = parentPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onCompleteAction(evt);
	}
}
