package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delete listener for marketing messages
 */
class MarketingDeleteListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingDeleteListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		// Delegates to the panel's campaign-table delete handler with the original event.
		panel.onRefresh(event);
	}

}
