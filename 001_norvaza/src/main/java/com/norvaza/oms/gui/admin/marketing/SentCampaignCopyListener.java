/*
 * Calls the sent-campaign panel's copy handler on each action, passing null instead of the event.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SentCampaignCopyListener implements ActionListener {
final SentMarketingCampaignPanel panel;

	SentCampaignCopyListener(final SentMarketingCampaignPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onCopyClicked(null);
	}

}
