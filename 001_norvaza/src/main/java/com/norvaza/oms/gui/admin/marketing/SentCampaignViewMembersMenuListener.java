/*
 * Calls the sent-campaign panel's view-members handler for each action, passing null rather than
 * the triggering event.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SentCampaignViewMembersMenuListener implements ActionListener {
final SentMarketingCampaignPanel panel;

	SentCampaignViewMembersMenuListener(final SentMarketingCampaignPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onViewMembersClicked(null);
	}

}
