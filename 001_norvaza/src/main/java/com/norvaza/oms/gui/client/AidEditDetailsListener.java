package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
An "edit details" listener for a ClientAidsDetailsPanel
*/

class AidEditDetailsListener implements ActionListener {
	
	final ClientAidsDetailsPanel panel;
	
	AidEditDetailsListener(ClientAidsDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {

		// Any action on the bound source opens the aid dialog.
		panel.openAidDialog();
	}
}
