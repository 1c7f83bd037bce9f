/*
 * Passes every action event from its source straight to the panel's onCashSalesOnlyChanged, with
 * no filtering or state of its own.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsCashSalesOnlyListener implements ActionListener {
	
	final ClientDetailsPanel panel;
	
	ClientDetailsCashSalesOnlyListener(ClientDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		panel.onCashSalesOnlyChanged(event);
	}
}
