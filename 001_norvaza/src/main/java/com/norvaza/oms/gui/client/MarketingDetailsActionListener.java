package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

/**
 * Save preferences
 */
class MarketingDetailsActionListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingDetailsActionListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(java.awt.event.ActionEvent evt) {

		// Delegates to the panel's save-preferences handler with the original event.
		panel.onSavePreferences(evt);
	}

}
