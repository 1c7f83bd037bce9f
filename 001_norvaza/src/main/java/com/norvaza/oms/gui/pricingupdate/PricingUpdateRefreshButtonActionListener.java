/*
 * Hands each action event to the panel's refreshAction, passing the event itself;
 * PricingUpdateResetActionListener calls the same method with null instead.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateRefreshButtonActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateRefreshButtonActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refreshAction(e);
    }
}
