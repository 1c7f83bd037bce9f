/*
 * An ActionListener bound to one BatteryPricingPanel; it passes every action event it receives
 * straight to the panel and does nothing else with it.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to BatteryPricingPanel.onActiveOnlyToggled.
 */
class BatteryPricingEditButtonListener implements ActionListener {
    final BatteryPricingPanel adaptee;

    BatteryPricingEditButtonListener(BatteryPricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.onActiveOnlyToggled(e);
    }
}
