package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the aids in the client aid detail panel on.
 */
class ClientAidsToggleOnListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsToggleOnListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to the static toggleAids with true, acting on the panel captured at
		// construction.
		panel.transitionSelectedAids(true);
	}
}
