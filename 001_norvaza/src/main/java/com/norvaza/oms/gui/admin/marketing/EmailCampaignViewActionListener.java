/*
 * Passes each action event unchanged to the email campaign panel's handleAction, which decides
 * from the event what to do.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignViewActionListener implements ActionListener {
    final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

    EmailCampaignViewActionListener(MarketingAutomationEmailCampaignPanel emailCampaignPanel) {
        this.emailCampaignPanel = emailCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.emailCampaignPanel.handleAction(event);
    }
}
