package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Print listener for marketing messages
 */
class MarketingPrintListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingPrintListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent event) {
		// Delegates to the panel's campaign-table print handler with the original event.
		panel.onHideCompletedChanged(event);
	}

}
