/*
 * Calls the template list panel's onEdit for every action event, passing null instead of the
 * event, so that handler receives no event details from here.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Forwards action events to the panel's edit handler
 */
class TemplateListEditDetailsListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListEditDetailsListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        adp.onEdit((ActionEvent)null);
    }
}
