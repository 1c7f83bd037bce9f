/*
 * Calls the details panel's sendEmails when its source fires. The event itself is ignored, so any
 * button or menu item wired to it behaves the same.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CampaignDetailsSendEmailListener implements ActionListener {
    final MarketingCampaignDetailsPanel detailsPanel;

    CampaignDetailsSendEmailListener(MarketingCampaignDetailsPanel detailsPanel) {
        this.detailsPanel = detailsPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.detailsPanel.sendEmails();
    }
}
