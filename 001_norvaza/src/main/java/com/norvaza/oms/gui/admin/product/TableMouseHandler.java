package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands mouse presses and releases to the panel's onMousePressed and onMouseReleased. Clicks,
 * enters and exits fall to MouseAdapter's empty methods.
 */
class TableMouseHandler extends MouseAdapter
{
    @Override
    public void mousePressed(final MouseEvent mouseevent) {
        this.panel.onMousePressed(mouseevent);
    }
    
    @Override
    public void mouseReleased(final MouseEvent mouseevent) {
        this.panel.onMouseReleased(mouseevent);
    }
    
    TableMouseHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
