package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelAttachListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelAttachListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Calls onCopyClicked with null, so that handler receives no event or source.
		panel.onCopyClicked(null);
	}
}
