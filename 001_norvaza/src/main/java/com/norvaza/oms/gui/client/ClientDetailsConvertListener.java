/*
 * Sends every action event to the panel's onConvertClicked; UpdateClientPanel's override disables
 * the button and starts a reverting save.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsConvertListener implements ActionListener {
	
	final ClientDetailsPanel panel;
	
	ClientDetailsConvertListener(ClientDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		panel.onConvertClicked(event);
	}
}
