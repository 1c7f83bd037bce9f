package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetedClientSelectionPanelActionListener implements ActionListener {
final TargetedClientSelectionPanel panel;

	TargetedClientSelectionPanelActionListener(final TargetedClientSelectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Calls the panel's select handler; the second listener is its deselect counterpart.
		this.panel.selectClients(e);
	}

}
