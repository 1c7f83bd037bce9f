/*
 * Reopens the panel's currently selected order through the controller by client id and order id.
 * selectedOrder must be non-null when the action fires, or a NullPointerException results.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadOrderActionListener implements ActionListener {
	final AidOrderBrowserPanel panel;
	ReloadOrderActionListener(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.controller.showClientOrderById(
				panel.selectedOrder.getClientID(), 
				panel.selectedOrder.getClientOrderID(), 
				true, false, true,
				panel.ownerPanel);
	}
}
