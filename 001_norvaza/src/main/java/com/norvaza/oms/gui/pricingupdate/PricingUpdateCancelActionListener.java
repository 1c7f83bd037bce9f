package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event on, unchanged, to the panel's confirmDeleteAction method.
 */
class PricingUpdateCancelActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateCancelActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.confirmDeleteAction(e);
    }
}
