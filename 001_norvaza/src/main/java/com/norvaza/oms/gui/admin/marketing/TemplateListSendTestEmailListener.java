package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When menu option is chosen, show the send-test email dialog
 */
class TemplateListSendTestEmailListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListSendTestEmailListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event itself is ignored, so every menu action opens the send-test email dialog the same way.
        adp.showSendTestEmailDialog();
    }
}
