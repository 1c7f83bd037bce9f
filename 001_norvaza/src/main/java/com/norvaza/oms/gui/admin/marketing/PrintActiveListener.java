/*
 * Sends each action from the print Active checkbox to the dialog's propertyChange(null), which
 * re-enables or disables the print controls and buttons.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActiveListener implements ActionListener {

    final MarketingCampaignDialog owner;

    PrintActiveListener(MarketingCampaignDialog frame) {
        owner = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        owner.propertyChange(null);
    }
}
