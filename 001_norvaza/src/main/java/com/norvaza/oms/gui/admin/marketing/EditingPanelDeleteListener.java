package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelDeleteListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelDeleteListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Calls onDelete with null, so that handler receives no event or source.
		panel.onDelete(null);
	}
}
