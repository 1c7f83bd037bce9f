package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetedClientSelectionPanelSelectClientsListener implements ActionListener {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelSelectClientsListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Calls the panel's select handler; the deselect clients listener is its counterpart.
		this.panel.selectClients(e);
	}

}
