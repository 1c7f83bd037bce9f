package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards combo actions to the accessory panel's onActiveOnlyToggled.
 */
class AccessoryPricingActionListener3 implements ActionListener {
    final AccessoryPricingPanel panel;

    AccessoryPricingActionListener3(AccessoryPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.onActiveOnlyToggled(event); }
}
