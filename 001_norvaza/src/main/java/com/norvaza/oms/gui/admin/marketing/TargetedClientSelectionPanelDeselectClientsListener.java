package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetedClientSelectionPanelDeselectClientsListener implements ActionListener {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelDeselectClientsListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Counterpart of the select clients listener: routes the event to the deselect handler.
		this.panel.deselectClients(e);
	}

}
