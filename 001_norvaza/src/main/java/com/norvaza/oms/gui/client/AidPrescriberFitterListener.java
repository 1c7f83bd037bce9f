package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
A listener for aid update buttons
*/

class AidPrescriberFitterListener implements ActionListener {
	
	final ClientAidsDetailsPanel panel;
	
	AidPrescriberFitterListener(ClientAidsDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Recorded before the request, which creates the new aid from panel.currentAid.
		panel.actionMode = 1;
		panel.mainWindowActions.loadClientOrder(panel.selectedAid, true, false, panel.resultPanel);
	}
}
