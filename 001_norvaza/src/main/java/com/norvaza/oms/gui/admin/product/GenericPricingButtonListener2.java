package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the panel's deleteTripPricing.
 */
class GenericPricingButtonListener2 implements ActionListener {
    final GenericPricingPanel panel;

    GenericPricingButtonListener2(GenericPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.deleteTripPricing(event); }
}
