package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button press to the panel's refresh handler without passing the action event on.
 */
class SentCampaignRefreshListener implements ActionListener {
final SentMarketingCampaignPanel panel;

	SentCampaignRefreshListener(final SentMarketingCampaignPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onRefreshClicked(null);
	}

}
