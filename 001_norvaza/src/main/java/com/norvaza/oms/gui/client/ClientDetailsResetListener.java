/*
 * Sends every action event to the panel's onActionButtonClicked, which UpdateClientPanel overrides
 * to reload the last loaded client's values.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientDetailsResetListener implements ActionListener {

	final ClientDetailsPanel panel;
	
	ClientDetailsResetListener(ClientDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		panel.onActionButtonClicked(event);
	}
}
