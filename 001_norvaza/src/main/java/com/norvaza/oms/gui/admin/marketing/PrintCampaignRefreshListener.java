package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintCampaignRefreshListener implements ActionListener {
    final MarketingAutomationPrintCampaignPanel printCampaignPanel;

    PrintCampaignRefreshListener(MarketingAutomationPrintCampaignPanel printCampaignPanel) {
        this.printCampaignPanel = printCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.printCampaignPanel.createSendEmailButton();
    }
}
