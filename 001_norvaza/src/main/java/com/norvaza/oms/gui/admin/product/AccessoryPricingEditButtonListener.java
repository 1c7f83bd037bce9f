package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards edit button actions to the accessory panel's onActiveOnlyToggled.
 */
class AccessoryPricingEditButtonListener implements ActionListener {
    final AccessoryPricingPanel panel;

    AccessoryPricingEditButtonListener(AccessoryPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.onActiveOnlyToggled(event); }
}
