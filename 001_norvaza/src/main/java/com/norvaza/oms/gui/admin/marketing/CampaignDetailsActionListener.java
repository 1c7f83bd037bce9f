/*
 * Forwards each action event, such as a menu or button click, unchanged to the details panel's
 * openSelectedClient. The listener keeps no state beyond the panel it was built for.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CampaignDetailsActionListener implements ActionListener {
    final MarketingCampaignDetailsPanel detailsPanel;

    CampaignDetailsActionListener(MarketingCampaignDetailsPanel detailsPanel) {
        this.detailsPanel = detailsPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.detailsPanel.openSelectedClient(event);
    }
}
