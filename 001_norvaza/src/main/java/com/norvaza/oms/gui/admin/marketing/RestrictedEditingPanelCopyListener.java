package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedEditingPanelCopyListener implements ActionListener
{
	final MarketingCampaignEditingPanel_LocationRestricted restrictedPanel;

	RestrictedEditingPanelCopyListener(MarketingCampaignEditingPanel_LocationRestricted marketingCampaignEditingPanel_LocationRestricted)
	{
		this.restrictedPanel = marketingCampaignEditingPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Calls the restricted panel's onCopyClicked with null rather than forwarding the
		// received event.
		restrictedPanel.onCopyClicked(null);
	}
}
