/*
 * Hosts marketing administration in a tabbed pane with an empty header panel above it: a campaign
 * tab only for primary-server users, then a client groups tab. showCampaign and selectTab forward
 * to the campaign panel.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MarketingPanel extends ResultPanel {
    protected MainWindowActions client;
    protected JPanel headerPanel;
    protected JTabbedPane tabbedPane;
    protected MarketingCampaignPanel campaignPanel;

    /**
     * Builds nothing: buildUi is not called, so every field stays null.
     */
    public MarketingPanel() {}

    public MarketingPanel(MainWindowActions client, Integer selectedTabIndex) {
        this.client = client;
        buildUi();

        // The requested tab index is passed to the campaign panel, which exists only for
        // primary-server users.
        if (this.client.getCurrentUser().isPrimaryServerUser()) {
            campaignPanel = new MarketingCampaignPanel(this.client, selectedTabIndex);
            tabbedPane.addTab(labels.getString("MARKETING_CAMPAIGNS_PANEL_TITLE"), campaignPanel);
        }

        ClientGroupEditingPanel clientGroupPanel = new ClientGroupEditingPanel(this.client);
        tabbedPane.addTab(labels.getString("CLIENT_GROUPS_PANEL_TITLE"), clientGroupPanel);
    }

    /**
     * Needs a primary-server user, since campaignPanel is created only for them and is null
     * otherwise.
     */
    public void showCampaign(MarketingCampaign mc) {
        campaignPanel.showCampaign(mc);
    }

    public void selectTab(int index) {
        campaignPanel.selectNavigator(index);
    }

    protected void buildUi() {
        this.tabbedPane = new JTabbedPane();
        this.headerPanel = new JPanel();
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        add(headerPanel, BorderLayout.NORTH);
    }
}
