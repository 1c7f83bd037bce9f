package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hide completed listener for marketing messages
 */
class MarketingHideCompletedListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingHideCompletedListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		// Delegates to the panel's hide-completed handler with the original event.
		panel.onHideCompletedChanged(event);
	}

}
