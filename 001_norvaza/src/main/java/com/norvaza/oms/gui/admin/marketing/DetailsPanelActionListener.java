/*
 * Passes every action event it receives, unchanged, to the details panel's openAddClientsDialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsPanelActionListener implements ActionListener
{
	final MarketingCampaignDetailsPanel panel;

	DetailsPanelActionListener(MarketingCampaignDetailsPanel marketingCampaignDetailsPanel)
	{
		this.panel = marketingCampaignDetailsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		panel.openAddClientsDialog(e);
	}
}
