/*
 * Clears the panel's pendingAction to 0, then asks the controller to show the selected order's
 * client aid. selectedOrder must be set beforehand, or the call fails with a NullPointerException.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.client.ClientAid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowClientAidListener implements ActionListener {
	final AidOrderBrowserPanel panel;
	ShowClientAidListener(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) {
	    panel.pendingAction = 0;
	    ClientAid aid = panel.selectedOrder.getClientAid();
	    panel.controller.showClientAidCallbackBoolean(aid, true, false,
	            panel.ownerPanel);
	}
}
