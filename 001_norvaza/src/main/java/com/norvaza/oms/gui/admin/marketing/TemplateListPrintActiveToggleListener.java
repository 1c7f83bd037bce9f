package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  print-active toggle clicked on the panel
 */
class TemplateListPrintActiveToggleListener implements ActionListener {
    final MarketingCampaignTemplateListPanel adp;

    TemplateListPrintActiveToggleListener(MarketingCampaignTemplateListPanel adaptee) {
        adp = adaptee;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event is handed on unchanged, and this relay adds no checks before the print-active toggle
        // handler.
        adp.onPrintActiveToggled(ae);
    }
}
