package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignActionListener2 implements ActionListener {
    final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

    EmailCampaignActionListener2(MarketingAutomationEmailCampaignPanel emailCampaignPanel) {
        this.emailCampaignPanel = emailCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.emailCampaignPanel.handleAction(event);
    }
}
