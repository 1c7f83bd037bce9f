/*
 * Hands every action event it receives to the panel's onStatusComboChanged with the event
 * unchanged, holding no state beyond the panel reference.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateStatusComboActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateStatusComboActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onStatusComboChanged(e);
    }
}
