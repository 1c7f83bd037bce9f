/*
 * Action listener tied to one sent-campaign panel; each action makes that panel reload its items.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SentCampaignRefreshListener implements ActionListener
{
	final SentMarketingCampaignPanel panel;

	SentCampaignRefreshListener(SentMarketingCampaignPanel sentmarketingcampaignpanel)
	{
		this.panel = sentmarketingcampaignpanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// A refresh reloads the items by running reloadItemsIfShowing again.
		panel.reloadItemsIfShowing();
	}
}
