package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Create audiogram menu item: opens the audiology status editor on a new status for the panel's
 * client. The saved status comes back to the panel as a status save, which refreshes the history.
 */
class CreateAudiogramListener implements ActionListener {
	final ClientAudiologyPanel panel;

	CreateAudiogramListener(ClientAudiologyPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.pendingRequest = ClientAudiologyPanel.REQUEST_SAVE_STATUS;
		panel.controller.showClientAudiologyStatus(panel.client, null, panel.thisPanel, panel.tympAlwaysNonCompensated);
	}
}
