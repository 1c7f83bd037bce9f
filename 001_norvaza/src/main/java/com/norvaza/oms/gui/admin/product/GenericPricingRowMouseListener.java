/*
 * Routes one component's mouse events to three panel handlers: clicks to handleTripMouse, presses
 * to onTripMousePressed and releases to handleTripPopup, so a release can open a popup.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GenericPricingRowMouseListener extends MouseAdapter {
    final GenericPricingPanel panel;

    GenericPricingRowMouseListener(GenericPricingPanel panel) { this.panel = panel; }

    @Override
    public void mouseClicked(MouseEvent event) { panel.handleTripMouse(event); }

    @Override
    public void mousePressed(MouseEvent event) { panel.onTripMousePressed(event); }

    @Override
    public void mouseReleased(MouseEvent event) { panel.handleTripPopup(event); }
}
