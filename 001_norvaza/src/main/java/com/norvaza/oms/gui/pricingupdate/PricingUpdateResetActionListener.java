/*
 * Calls the panel's refreshAction with null rather than the event, unlike
 * PricingUpdateRefreshButtonActionListener, which passes on the event it receives.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateResetActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateResetActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.refreshAction(null);
    }
}
