package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
A listener for the aid menu's Prescriber Fitter Details item
*/

class AidPrescriberFitterListener implements ActionListener {
	
	final ClientAidsDetailsPanel panel;
	
	AidPrescriberFitterListener(ClientAidsDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		// Recorded before the request, which loads the selected aid's order to show its prescriber and fitter.
		panel.actionMode = 1;
		panel.mainWindowActions.loadClientOrder(panel.selectedAid, true, false, panel.resultPanel);
	}
}
