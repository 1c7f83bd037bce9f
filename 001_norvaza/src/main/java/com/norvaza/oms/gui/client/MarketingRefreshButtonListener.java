package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh listener for marketing messages
 */
class MarketingRefreshButtonListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingRefreshButtonListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		// Delegates to the panel's refresh handler with the original event.
		panel.onRefresh(event);
	}

}
