package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Transitions the selected aids in the client aid detail panel to a loss and damage replacement.
 */
class ClientAidsReplacementListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsReplacementListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to transitionSelectedAids with true, acting on the panel captured at
		// construction.
		panel.transitionSelectedAids(true);
	}
}
