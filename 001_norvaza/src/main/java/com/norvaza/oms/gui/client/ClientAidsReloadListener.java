package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the client aids details panel to reload its aids.
 */
class ClientAidsReloadListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsReloadListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to the panel's static reloadAids, passing the panel captured at construction.
		ClientAidsDetailsPanel.reloadAids(panel);
	}
}
