/*
 * Splits mouse presses and releases between the panel's two trip handlers, leaving clicks,
 * movement and drags to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GenericPricingDragListener extends MouseAdapter {
    final GenericPricingPanel panel;

    GenericPricingDragListener(GenericPricingPanel panel) { this.panel = panel; }

    @Override
    public void mousePressed(MouseEvent event) { panel.onTripMousePressed(event); }

    @Override
    public void mouseReleased(MouseEvent event) { panel.onTripMouseReleased(event); }

}
