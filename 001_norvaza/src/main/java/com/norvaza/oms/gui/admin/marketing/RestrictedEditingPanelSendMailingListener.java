/*
 * Action listener tied to one location-restricted editing panel that hands each action to the
 * panel's mailing handler, so the handler gets the real event and source.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedEditingPanelSendMailingListener implements ActionListener
{
	/**
	 * Final and package-visible, and set once when the listener is built.
	 */
	final MarketingCampaignEditingPanel_LocationRestricted restrictedPanel;

	RestrictedEditingPanelSendMailingListener(MarketingCampaignEditingPanel_LocationRestricted marketingCampaignEditingPanel_LocationRestricted)
	{
		this.restrictedPanel = marketingCampaignEditingPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Passes the original event through to the restricted panel's onSendMailingClicked
		// handler.
		restrictedPanel.onSendMailingClicked(e);
	}
}
