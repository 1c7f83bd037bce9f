/*
 * Starts printing on the print campaign panel when its button fires. It calls onPrintClicked, the
 * same entry point the print menu listener uses, so both paths behave alike.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintCampaignPrintButtonListener implements ActionListener {
    final MarketingAutomationPrintCampaignPanel printCampaignPanel;

    PrintCampaignPrintButtonListener(MarketingAutomationPrintCampaignPanel printCampaignPanel) {
        this.printCampaignPanel = printCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.printCampaignPanel.onPrintClicked();
    }
}
