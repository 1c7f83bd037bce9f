/*
 * Opens the aid state dialog for the panel's selected aid, choosing the scan flag from the aid's
 * state.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
A listener for aid update buttons
*/

class AidOrderDetailsListener implements ActionListener {
	
	final ClientAidsDetailsPanel panel;
	
	AidOrderDetailsListener(ClientAidsDetailsPanel panel) {
		
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		
		int state = panel.selectedAid.getState();
		boolean scan = false;
		
		// States 0, 2, 3, 5 and 21 pass scan as true; state 4, for example, passes false. The
		// fourth argument is always true and the fifth always null.
		if (state == 0 || state == 5 || state == 2 || state == 3 || state == 21) {
			
			scan = true;
		}
		
		ClientID clientID = new ClientID(panel.client.getBranchId(), panel.client.getId());
		panel.mainWindowActions.showAidStateDialog(clientID, ClientAidsDetailsPanel.getHearingAidId(panel.selectedAid), scan, true, null, panel.resultPanel);
	}
}
