package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on, unchanged, to the panel's confirmApplyAction method.
 */
class PricingUpdateApplyActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateApplyActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.confirmApplyAction(e);
    }
}
