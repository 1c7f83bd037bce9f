package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditingPanelSaveListener implements ActionListener
{
	final MarketingCampaignEditingPanel panel;

	EditingPanelSaveListener(MarketingCampaignEditingPanel marketingCampaignEditingPanel)
	{
		this.panel = marketingCampaignEditingPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Passes the original event through to the editing panel's onSendMailingClicked handler.
		panel.onSendMailingClicked(e);
	}
}
