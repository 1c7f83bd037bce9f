/*
 * Passes each action event on to the sent-campaign panel's view-members handler; the menu variant
 * passes null instead.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SentCampaignViewMembersListener implements ActionListener {
final SentMarketingCampaignPanel panel;

	SentCampaignViewMembersListener(final SentMarketingCampaignPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onViewMembersClicked(e);
	}

}
