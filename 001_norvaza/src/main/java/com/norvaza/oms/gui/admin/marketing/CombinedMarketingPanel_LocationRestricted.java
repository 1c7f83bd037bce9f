/*
 * Builds the same tabbed marketing panel as its parent, but with location-restricted target-client
 * and details panels. The target panel is kept only in the tab, so the inherited
 * targetClientsPanel field stays null.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;

public class CombinedMarketingPanel_LocationRestricted extends CombinedMarketingPanel {

    /**
     * Runs the parent's no-argument constructor, so the layout and tabs are built here.
     */
    public CombinedMarketingPanel_LocationRestricted(MainWindowActions context, MarketingCampaign campaign, boolean isTemplate) {
        this.context = context;
        this.campaign = campaign;
        initLayout();

        if (campaign.getCampaignType() == 0) {
            TargetClientsPanel_LocationRestricted restrictedPanel = new TargetClientsPanel_LocationRestricted(this.context, this.campaign);
            tabbedPane.addTab(labels.getString("TARGET_CLIENTS_PANEL_TITLE"), restrictedPanel);
            // For type 0 the target tab sits at index 0 and details at index 1.
            targetTabIndex = 1;
        }


        detailsPanel = new MarketingCampaignDetailsPanel_LocationRestricted(this.context, this.campaign);
        tabbedPane.addTab(labels.getString("MARKETING_CAMPAIGN_DETAILS_PANEL_TITLE"), detailsPanel);
        if (campaign.getCampaignType() == 0 && this.campaign != null && this.campaign.getMemberCount() > 0) {
            tabbedPane.setSelectedIndex(targetTabIndex);
        }

    }
}
