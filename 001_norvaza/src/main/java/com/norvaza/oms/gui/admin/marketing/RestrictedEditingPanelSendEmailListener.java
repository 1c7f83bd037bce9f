/*
 * Action listener tied to one location-restricted editing panel; each action makes that panel send
 * email.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedEditingPanelSendEmailListener implements ActionListener
{
	/**
	 * Set once in the constructor; the listener holds no other state.
	 */
	final MarketingCampaignEditingPanel_LocationRestricted restrictedPanel;

	RestrictedEditingPanelSendEmailListener(MarketingCampaignEditingPanel_LocationRestricted marketingCampaignEditingPanel_LocationRestricted)
	{
		this.restrictedPanel = marketingCampaignEditingPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Ignores the event and calls the restricted panel's sendEmail directly.
		restrictedPanel.sendEmail();
	}
}
