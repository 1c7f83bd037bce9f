package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the aids in the client aid detail panel off.
 */
class ClientAidsToggleOffListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsToggleOffListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to the static toggleAids with false, acting on the panel captured at
		// construction.
		panel.transitionSelectedAids(false);
	}
}
