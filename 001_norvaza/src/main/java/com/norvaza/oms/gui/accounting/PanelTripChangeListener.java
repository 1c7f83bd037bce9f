/*
 * Forwards every item state change, selections and deselections alike, to the panel's
 * onTripChanged handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Trip was changed */
class PanelTripChangeListener implements ItemListener {
	ThirdPartyReceivablesPanel panel;

	PanelTripChangeListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void itemStateChanged(ItemEvent event) {
		panel.onTripChanged(event);
	}
}
