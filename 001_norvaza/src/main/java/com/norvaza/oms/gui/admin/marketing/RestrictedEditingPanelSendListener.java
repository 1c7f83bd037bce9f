package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedEditingPanelSendListener implements ActionListener
{
	final MarketingCampaignEditingPanel_LocationRestricted restrictedPanel;

	RestrictedEditingPanelSendListener(MarketingCampaignEditingPanel_LocationRestricted marketingCampaignEditingPanel_LocationRestricted)
	{
		this.restrictedPanel = marketingCampaignEditingPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Passes the original event through to the restricted panel's onActiveFilterChanged
		// handler.
		restrictedPanel.onActiveFilterChanged(e);
	}
}
