package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignPanelRefreshListener implements ActionListener {
    final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

    EmailCampaignPanelRefreshListener(MarketingAutomationEmailCampaignPanel emailCampaignPanel) {
        this.emailCampaignPanel = emailCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.emailCampaignPanel.initPeriodSelector();
    }
}
