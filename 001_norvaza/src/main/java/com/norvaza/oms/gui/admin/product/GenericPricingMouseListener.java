/*
 * Sends mouse presses to the panel's onCoverageMouseDragged and releases to
 * onCoverageMouseReleased; clicks and motion keep MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GenericPricingMouseListener extends MouseAdapter {
    final GenericPricingPanel panel;

    GenericPricingMouseListener(GenericPricingPanel panel) { this.panel = panel; }

    @Override
    public void mousePressed(MouseEvent event) { panel.onCoverageMouseDragged(event); }

    @Override
    public void mouseReleased(MouseEvent event) { panel.onCoverageMouseReleased(event); }
}
