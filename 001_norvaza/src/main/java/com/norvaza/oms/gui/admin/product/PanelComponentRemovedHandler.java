/*
 * Container listener that hands each component-removed event to InventoryPanel.onContainerRemoved.
 * Its only state is the panel.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PanelComponentRemovedHandler extends ContainerAdapter
{
    @Override
    public void componentRemoved(final ContainerEvent containerevent) {
        this.panel.onContainerRemoved(containerevent);
    }
    
    PanelComponentRemovedHandler(final InventoryPanel panel) {
        super();
        this.panel = panel;
    }
    
    final InventoryPanel panel;
}
