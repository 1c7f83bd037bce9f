/*
 * Recomputes the panel's save button state whenever the component it is attached to fires an
 * action; it saves nothing itself.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

/**
 * Save listener.
 */
class MarketingOnlineReviewListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;

	MarketingOnlineReviewListener(ClientMarketingDetailsPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(java.awt.event.ActionEvent evt) {

		panel.updateSaveButtonState();
	}

}
