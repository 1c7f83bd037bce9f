package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  delete button clicked on the panel
 */
class TemplateListActionRelayF implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListActionRelayF(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event is handed on unchanged, and this relay adds no checks before the delete
        // handler.
        adp.onDeleteClicked(ae);
    }
}
