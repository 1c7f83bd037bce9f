/*
 * Routes a coverage table's clicks, presses and releases to three separate panel handlers, so a
 * release can be handled apart from the click that follows it.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GenericPricingTableMouseListener extends MouseAdapter {
    final GenericPricingPanel panel;

    GenericPricingTableMouseListener(GenericPricingPanel panel) { this.panel = panel; }

    @Override
    public void mouseClicked(MouseEvent event) { panel.onCoverageTableClicked(event); }

    @Override
    public void mousePressed(MouseEvent event) { panel.onCoverageMousePressed(event); }

    @Override
    public void mouseReleased(MouseEvent event) { panel.onCoverageTableMouse(event); }
}
