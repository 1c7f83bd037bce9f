/*
 * Hands every mouse drag event to the panel's handlePopupTrigger. Plain mouse moves fall to
 * MouseMotionAdapter's empty method.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class TableMouseDragHandler extends MouseMotionAdapter
{
    @Override
    public void mouseDragged(final MouseEvent mouseevent) {
        this.panel.handlePopupTrigger(mouseevent);
    }
    
    TableMouseDragHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
