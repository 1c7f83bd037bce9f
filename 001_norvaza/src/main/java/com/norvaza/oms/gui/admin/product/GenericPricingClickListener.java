/*
 * Sends mouse clicks to the panel's handleSaleableMouse; presses, releases and all other mouse
 * events keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GenericPricingClickListener extends MouseAdapter {
    final GenericPricingPanel panel;

    GenericPricingClickListener(GenericPricingPanel panel) { this.panel = panel; }

    @Override
    public void mouseClicked(MouseEvent event) { panel.handleSaleableMouse(event); }
}
