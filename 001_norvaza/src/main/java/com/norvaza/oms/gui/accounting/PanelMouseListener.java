/*
 * A double click refreshes the receivables panel with a null event. Presses and releases both go
 * to the panel's popup-trigger check.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Handles pop-up events and double-clicks */
class PanelMouseListener extends MouseAdapter {
	ThirdPartyReceivablesPanel panel;

	PanelMouseListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void mouseClicked(MouseEvent event) {
		// Only a click count of exactly 2 refreshes; a third rapid click has count 3 and does
		// nothing.
		if (event.getClickCount() == 2) {
			panel.refresh(null);
		}
	}
	@Override
	public void mousePressed(MouseEvent event) {
		// Platforms differ on whether the press or the release is the popup trigger.
		panel.handlePopupTrigger(event);
	}
	@Override
	public void mouseReleased(MouseEvent event) {
		panel.handlePopupTrigger(event);
	}
}
