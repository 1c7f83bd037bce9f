package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks the client aids details panel to open the selected aid's details.
 */
class ClientAidsPrintRfcFormListener implements ActionListener {
	final ClientAidsDetailsPanel panel;

	ClientAidsPrintRfcFormListener(ClientAidsDetailsPanel clientaidsdetailspanel) {
		panel = clientaidsdetailspanel;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Delegates to the panel's static openSelectedAidDetails, passing the panel captured at construction.
		ClientAidsDetailsPanel.openSelectedAidDetails(panel);
	}
}
