/*
 * Narrows the e-mail campaign panel so that View Members and a double-click both open the
 * selectedItem kept by the superclass through owner. The double-click path also checks a user
 * privilege first.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Both View Members and a double-click open the selected campaign, passing false.
 */
public class MarketingAutomationEmailCampaignPanel_LocationRestricted extends MarketingAutomationEmailCampaignPanel {
    public MarketingAutomationEmailCampaignPanel_LocationRestricted(MainWindowActions owner) {
        super(owner);
    }

    @Override
    protected void onViewMembersClicked(ActionEvent evt) {
        owner.openMarketingCampaign((MarketingCampaign) this.selectedItem, false);
    }

    @Override
    protected void handleTableClick(MouseEvent evt) {
        if (evt.getClickCount() == 2 && this.selectedItem != null) {
            // Without privilege 29, a double-click does nothing; single clicks never open the
            // campaign.
            if (owner.getCurrentUser().hasPrivilege(29L)) {
                owner.openMarketingCampaign((MarketingCampaign) this.selectedItem, false);
            }
        }
    }
}
