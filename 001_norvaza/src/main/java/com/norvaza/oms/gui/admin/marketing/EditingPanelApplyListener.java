package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelApplyListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelApplyListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Unlike the other view members callers, this one hands the real event to onViewMembersClicked.
		panel.onViewMembersClicked(e);
	}
}
