/*
 * Passes each component-shown event to the panel's onShown method; the other component events keep
 * ComponentAdapter's empty defaults.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelComponentShownHandler extends ComponentAdapter {
    final ReceiveStockAidPanel panel;

    PanelComponentShownHandler(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        this.panel.onShown(e);
    }
}
