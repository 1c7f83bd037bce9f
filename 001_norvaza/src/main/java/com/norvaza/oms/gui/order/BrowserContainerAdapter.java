/*
 * Forwards each removal of a child from the watched container to the browser panel's
 * onRemovedFromContainer, passing the event through unchanged.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class BrowserContainerAdapter extends ContainerAdapter {

    final StockOrderBrowserPanel panel;

    BrowserContainerAdapter(StockOrderBrowserPanel p) {
        panel = p;
    }

    @Override
    public void componentRemoved(ContainerEvent e) {
        panel.onRemovedFromContainer(e);
    }
}
