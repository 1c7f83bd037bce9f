package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to BatteryPricingPanel.handleFirstAction.
 */
class BatteryPricingFirstActionListener implements ActionListener {
    final BatteryPricingPanel adaptee;

    BatteryPricingFirstActionListener(BatteryPricingPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        adaptee.editCoverages(e);
    }
}
