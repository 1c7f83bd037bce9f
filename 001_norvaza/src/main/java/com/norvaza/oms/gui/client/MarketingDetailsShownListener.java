/*
 * Passes each componentShown event to the panel's onComponentShown. Hidden, moved and resized
 * events fall through to the adapter's empty defaults.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;

/**
 * Forwards component shown events to the panel
 */
class MarketingDetailsShownListener extends ComponentAdapter {

	final ClientMarketingDetailsPanel panel;

	MarketingDetailsShownListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void componentShown(java.awt.event.ComponentEvent evt){
		panel.onComponentShown(evt);
	}

}
