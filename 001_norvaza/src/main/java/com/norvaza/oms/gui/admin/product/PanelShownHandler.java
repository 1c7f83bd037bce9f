/*
 * Component listener that hands each component-shown event to InventoryPanel.onComponentShown. Its
 * only state is the panel.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShownHandler extends ComponentAdapter
{
    @Override
    public void componentShown(final ComponentEvent componentevent) {
        this.panel.onComponentShown(componentevent);
    }
    
    PanelShownHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
