package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelPreviewListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelPreviewListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Calls onViewMembersClicked with null, so that handler receives no event or source.
		panel.onViewMembersClicked(null);
	}
}
