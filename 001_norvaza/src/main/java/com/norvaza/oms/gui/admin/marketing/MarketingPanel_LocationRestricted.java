/*
 * Builds the location-restricted marketing panel: super first builds the standard tabs, then
 * buildUi installs a new tabbed pane and header, which are filled with the restricted campaign
 * panel, for primary-server users only, and the restricted client groups panel.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.gui.MainWindowActions;

public class MarketingPanel_LocationRestricted extends MarketingPanel {

    public MarketingPanel_LocationRestricted(MainWindowActions client, Integer tabSelectedId) {
        super(client, tabSelectedId);
        this.client = client;
        // Builds a new tabbed pane holding the location-restricted panels
        buildUi();

        // Same rule as the parent: the campaign tab only for primary-server users.
        if (this.client.getCurrentUser().isPrimaryServerUser()) {
            campaignPanel = new MarketingCampaignPanel_LocationRestricted(this.client, tabSelectedId);
            tabbedPane.addTab(labels.getString("MARKETING_CAMPAIGNS_PANEL_TITLE"), campaignPanel);
        }

        ClientGroupEditingPanel_LocationRestricted clientGroupPanel = new ClientGroupEditingPanel_LocationRestricted(this.client);
        tabbedPane.addTab(labels.getString("CLIENT_GROUPS_PANEL_TITLE"), clientGroupPanel);
    }
}
