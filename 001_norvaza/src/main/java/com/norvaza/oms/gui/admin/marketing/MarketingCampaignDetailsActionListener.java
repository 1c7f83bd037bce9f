/*
 * Forwards every action event it receives to printLabels on the MarketingCampaignDetailsPanel
 * given at construction, so the panel handles the event itself.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarketingCampaignDetailsActionListener implements ActionListener {
    final MarketingCampaignDetailsPanel panel;

    MarketingCampaignDetailsActionListener(MarketingCampaignDetailsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.printLabels(evt);
    }
}
