/*
 * Sends the edit action event on to the marketing panel's onEditRecall handler through the panel
 * reference fixed at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edit listener for marketing messages
 */
class MarketingEditListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingEditListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		panel.onEditRecall(event);
	}

}
