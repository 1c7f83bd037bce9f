/*
 * Calls the panel's onComponentShown each time the watched component becomes visible; hide, move
 * and resize events are ignored.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class GenericPricingShownListener extends ComponentAdapter {
    final GenericPricingPanel panel;

    GenericPricingShownListener(GenericPricingPanel panel) { this.panel = panel; }

    public void componentShown(ComponentEvent event) { panel.onComponentShown(event); }
}
