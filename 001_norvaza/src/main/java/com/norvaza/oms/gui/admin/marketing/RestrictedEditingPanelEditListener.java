/*
 * Ignores the action event it receives and calls the restricted editing panel's onEdit with null.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestrictedEditingPanelEditListener implements ActionListener
{
	final MarketingCampaignEditingPanel_LocationRestricted restrictedPanel;

	RestrictedEditingPanelEditListener(MarketingCampaignEditingPanel_LocationRestricted marketingCampaignEditingPanel_LocationRestricted)
	{
		this.restrictedPanel = marketingCampaignEditingPanel_LocationRestricted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The cast gives the null argument the static type ActionEvent, which decides the overload
		// of onEdit that is chosen.
		restrictedPanel.onEdit((ActionEvent) null);
	}
}
