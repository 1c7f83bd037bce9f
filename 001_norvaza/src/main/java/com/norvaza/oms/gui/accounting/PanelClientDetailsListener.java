/*
 * Relays an action event to the receivables panel's openClientDetails method and holds only the
 * panel given at construction.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Open client details */
class PanelClientDetailsListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;

	PanelClientDetailsListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.openClientDetails(event);
	}
}
