/*
 * Calls the print campaign panel's onPrintClicked from a menu item. It shares that handler with
 * the print button, so menu and button print the same way.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintCampaignPrintMenuListener implements ActionListener {
    final MarketingAutomationPrintCampaignPanel printCampaignPanel;

    PrintCampaignPrintMenuListener(MarketingAutomationPrintCampaignPanel printCampaignPanel) {
        this.printCampaignPanel = printCampaignPanel;
    }

    public void actionPerformed(ActionEvent event) {
        this.printCampaignPanel.onPrintClicked();
    }
}
