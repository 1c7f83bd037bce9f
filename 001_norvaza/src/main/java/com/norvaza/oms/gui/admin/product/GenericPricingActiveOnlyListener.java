/*
 * Holds the pricing panel given at construction and calls into it once per action, passing the
 * event through unchanged.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards checkbox actions to the panel's onActiveOnlyToggled.
 */
class GenericPricingActiveOnlyListener implements ActionListener {
    final GenericPricingPanel panel;

    GenericPricingActiveOnlyListener(GenericPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.onActiveOnlyToggled(event); }
}
