/*
 * An ActionListener holding a fixed BatteryPricingPanel; it passes each action event it receives
 * to that panel unchanged and keeps no state of its own.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to BatteryPricingPanel.editCoverages.
 */
class BatteryPricingCreateButtonListener implements ActionListener {
    final BatteryPricingPanel adaptee;

    BatteryPricingCreateButtonListener(BatteryPricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.editCoverages(e);
    }
}
