package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards combo actions to the panel's onActiveOnlyToggled.
 */
class GenericPricingComboListener implements ActionListener {
    final GenericPricingPanel panel;

    GenericPricingComboListener(GenericPricingPanel panel) { this.panel = panel; }

    public void actionPerformed(ActionEvent event) { panel.onActiveOnlyToggled(event); }
}
