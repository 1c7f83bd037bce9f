/*
 * Passes the location selector's action event to the recall panel's onLocationChanged handler.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallPanelLocationListener implements ActionListener {
	
	final ClientRecallPanel panel;
	
	RecallPanelLocationListener(ClientRecallPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		panel.onLocationChanged(evt);
	}
}
