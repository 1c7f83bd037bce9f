package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
An "aid refresh" listener for a ClientAidsDetailsPanel
*/

class AidRefreshListener implements ActionListener {
	
	final ClientAidsDetailsPanel panel;
	
	AidRefreshListener(ClientAidsDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {

		// Any action on the bound source reloads the panel.
		panel.openAidDialog();
	}
}
