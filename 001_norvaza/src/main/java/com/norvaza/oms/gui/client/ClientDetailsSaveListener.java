/*
 * Sends every action event to the panel's onSaveClicked; UpdateClientPanel's override validates
 * fields first, then saves with a message shown.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsSaveListener implements ActionListener {

	final ClientDetailsPanel panel;
	
	ClientDetailsSaveListener(ClientDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		panel.onSaveClicked(event);
	}
}
