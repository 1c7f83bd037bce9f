/*
 * Shows the sent email of whichever client the details panel has selected at the moment of the
 * click, using that client's message id. The client's delivery status decides which warning text
 * appears over the anchor component if retrieval fails.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailContentViewListener implements ActionListener {
    final Component anchorComponent;
    final MarketingCampaignDetailsPanel detailsPanel;

    EmailContentViewListener(MarketingCampaignDetailsPanel detailsPanel, Component anchorComponent) {
        this.detailsPanel = detailsPanel;
        this.anchorComponent = anchorComponent;
    }

    public void actionPerformed(ActionEvent event) {
        MarketingTemplateUtil.showEmailContent(this.anchorComponent, this.detailsPanel.selectedClient.getMessageId(), this.detailsPanel.selectedClient.getEmailDeliveryStatus());
    }
}
