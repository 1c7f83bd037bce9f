package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Tabbed view of a campaign: an optional target clients tab followed by the details tab.
 */
public class CombinedMarketingPanel extends ResultPanel implements ResultCallback {

    protected MainWindowActions context;
    protected MarketingCampaign campaign;
    /**
     * Index of the details tab. It is 0 when that is the only tab, and 1 when a type 0 campaign
     * puts the target clients tab first.
     */
    protected int targetTabIndex = 0;
    protected MarketingCampaignDetailsPanel detailsPanel;
    protected TargetClientsPanel targetClientsPanel;
    protected JPanel mainPanel;
    protected JTabbedPane tabbedPane;

    /**
     * Leaves every field unset. Subclasses must assign context and campaign and call initLayout
     * before adding tabs.
     */
    public CombinedMarketingPanel() {
    }

    /**
     * A panel which holds a TargetClientsPanel and a MarketingCampaignDetailsPanel
     *
     * @param context  The main window
     * @param campaign	   The selected campaign. Could also be empty.
     */
    public CombinedMarketingPanel(MainWindowActions context, MarketingCampaign campaign, boolean isTemplate) {
        this.context = context;
        this.campaign = campaign;

        // Must run before any tab is added, since it creates tabbedPane.
        initLayout();

        // Only campaigns of type 0 get the TargetClientsPanel
        if (campaign.getCampaignType() == 0) {
            targetClientsPanel = new TargetClientsPanel(this.context, this.campaign);
            tabbedPane.addTab(labels.getString("TARGET_CLIENTS_PANEL_TITLE"), targetClientsPanel);
            targetTabIndex = 1;
        }

        detailsPanel = new MarketingCampaignDetailsPanel(this.context, this.campaign);
        tabbedPane.addTab(labels.getString("MARKETING_CAMPAIGN_DETAILS_PANEL_TITLE"), detailsPanel);

        // Select the details tab if a type 0 campaign already has members
        if (campaign.getCampaignType() == 0 && this.campaign != null && this.campaign.getMemberCount() > 0) {
            tabbedPane.setSelectedIndex(targetTabIndex);
        }

    }

    /**
     * Method used to activate the correct tab
     */
    public void activateTab() {

        // If the details tab is already showing, only its clients are reloaded. Otherwise the tab
        // is just switched to.
        if (tabbedPane.getSelectedIndex() == targetTabIndex) {
            detailsPanel.reloadClients();
        } else {
            tabbedPane.setSelectedIndex(targetTabIndex);
        }

    }

    /**
     * Lets the target clients panel, if there is one, refresh its state.
     */
    public void refreshTargetClients() {
        if (targetClientsPanel != null) {
            targetClientsPanel.propertyChange(null);
        }
    }

    protected void initLayout() {

        mainPanel = new JPanel();
        tabbedPane = new JTabbedPane();

        setLayout(new GridBagLayout());
        // Preferred size is 850 x 600. The single cell with weights 1.0 and BOTH fill gives
        // mainPanel all extra space below a 10 pixel top inset.
        setPreferredSize(new Dimension(850, 600));
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(tabbedPane, BorderLayout.CENTER);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(mainPanel, gridBagConstraints);
    }
}
