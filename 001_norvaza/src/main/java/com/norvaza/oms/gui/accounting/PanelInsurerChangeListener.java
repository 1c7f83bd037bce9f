/*
 * Passes every item state change to the panel's onInsurerChanged handler without filtering, so
 * both selections and deselections get through.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Insurer was changed */
class PanelInsurerChangeListener implements ItemListener {
	ThirdPartyReceivablesPanel panel;

	PanelInsurerChangeListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void itemStateChanged(ItemEvent event) {
		panel.onInsurerChanged(event);
	}
}
