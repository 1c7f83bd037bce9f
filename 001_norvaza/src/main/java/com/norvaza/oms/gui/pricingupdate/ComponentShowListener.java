/*
 * Component listener that acts only when the component is shown, passing that event to the panel's
 * onResized method; the other component events do nothing.
 */
package com.norvaza.oms.gui.pricingupdate;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentShowListener
extends ComponentAdapter {
    final ReleasePricingUpdatePanel panel;

    ComponentShowListener(ReleasePricingUpdatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        this.panel.onResized(e);
    }
}
