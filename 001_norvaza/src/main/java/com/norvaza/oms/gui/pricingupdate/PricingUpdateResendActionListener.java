/*
 * Ignores the action event and calls the panel's openModelEditDialog with null, so nothing about
 * the triggering event reaches the dialog code.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PricingUpdateResendActionListener implements ActionListener {

    final PricingUpdatePanel panel;

    PricingUpdateResendActionListener(PricingUpdatePanel theAdaptee) {
        panel = theAdaptee;
    }

    public void actionPerformed(ActionEvent e) {
        panel.openModelEditDialog(null);
    }
}
