/*
 * Each time the panel becomes visible, calls reloadTransactions with the show event. Hiding,
 * moving and resizing keep the adapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Reloads the panel's data whenever it is shown */
class ThirdPartyReceivablesShownListener extends ComponentAdapter {
	ThirdPartyReceivablesPanel panel;

	ThirdPartyReceivablesShownListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void componentShown(ComponentEvent event) {
		panel.reloadTransactions(event);
    }
}
