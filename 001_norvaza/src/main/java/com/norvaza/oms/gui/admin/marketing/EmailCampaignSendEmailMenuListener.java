/*
 * Calls the email campaign panel's onSendEmailClicked whenever its menu item fires. The event
 * carries nothing the panel needs, so it is not passed on.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailCampaignSendEmailMenuListener implements ActionListener {
    final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

    EmailCampaignSendEmailMenuListener(MarketingAutomationEmailCampaignPanel emailCampaignPanel) {
        this.emailCampaignPanel = emailCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.emailCampaignPanel.onSendEmailClicked();
    }
}
