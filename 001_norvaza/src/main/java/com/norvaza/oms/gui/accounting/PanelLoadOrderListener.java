/*
 * Relays an action event to the receivables panel's loadOrder method and keeps nothing but the
 * panel it was built with.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Open order details */
class PanelLoadOrderListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;

	PanelLoadOrderListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.loadOrder(event);
	}
}
