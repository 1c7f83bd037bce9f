/*
 * Sends the add action event on to the marketing panel's onAddRecall handler through the panel
 * reference fixed at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add listener for marketing messages
 */
class MarketingAddListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingAddListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		panel.onAddRecall(event);
	}
}
