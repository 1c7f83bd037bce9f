/*
 * Forwards each action from the dialog's email Active checkbox to
 * MarketingCampaignDialog.propertyChange(null), which recomputes which controls and buttons are
 * enabled.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailActiveListener implements ActionListener {

    final MarketingCampaignDialog owner;

    EmailActiveListener(MarketingCampaignDialog frame) {
        owner = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        owner.propertyChange(null);
    }
}
