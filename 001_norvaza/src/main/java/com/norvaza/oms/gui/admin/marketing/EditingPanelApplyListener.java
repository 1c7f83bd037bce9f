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
		// Unlike the other refresh callers, this one hands the real event to onRefreshClicked.
		panel.onRefreshClicked(e);
	}
}
