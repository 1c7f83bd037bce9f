package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Forwards the action to the panel's refresh handler */
class PanelOpenDetailListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;

	PanelOpenDetailListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		// A double-click in the table calls the same handler but passes null instead of an event.
		panel.refresh(event);
	}
}
