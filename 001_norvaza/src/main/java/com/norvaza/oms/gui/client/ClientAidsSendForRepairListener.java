package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends the selected aids in the client aid detail panel for repair.
 */
class ClientAidsSendForRepairListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsSendForRepairListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to transitionSelectedAids with false, acting on the panel captured at
		// construction.
		panel.transitionSelectedAids(false);
	}
}
