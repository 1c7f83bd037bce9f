/*
 * Print campaign panel whose View Members action refreshes the selected campaign through the
 * owner, and whose Create action opens a campaign edit dialog without needing a selected campaign
 * or template.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;

public class MarketingAutomationPrintCampaignPanel_LocationRestricted extends MarketingAutomationPrintCampaignPanel{

	public MarketingAutomationPrintCampaignPanel_LocationRestricted(MainWindowActions client) {
		super(client);
	}
	
	@Override
	protected void onViewMembersClicked(ActionEvent evt) {
		owner.refreshMarketingCampaign((MarketingCampaign) selectedItem, false);
	}
	
	@Override
	protected void onCreate(ActionEvent evt) {
		CampaignEditDialog2 dialog = new CampaignEditDialog2(GUIUtil.getOMSParentFrame(), true, owner, this, null, false);
		dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
	}

}
