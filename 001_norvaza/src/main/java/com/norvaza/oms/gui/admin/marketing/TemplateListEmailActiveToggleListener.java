package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When the email-active toggle is clicked
 */
class TemplateListEmailActiveToggleListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListEmailActiveToggleListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        // Unlike the relay that calls onEdit with null, this one hands the event on to
        // onEmailActiveToggled.
        adp.onEmailActiveToggled(ae);
    }
}
