package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's automation toggle handler
 */
class TemplateListAutomationToggleListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListAutomationToggleListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event is passed on as received, and the panel decides what the automation toggle means.
        adp.onAutomationToggleClicked(ae);
    }

}
