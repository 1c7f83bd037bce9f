package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelCancelListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelCancelListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Ignores the event and calls the editing panel's sendEmail directly.
		panel.sendEmail();
	}
}
