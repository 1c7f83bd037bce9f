/*
 * Relays each showing of the watched component to the browser panel's onComponentShown handler,
 * passing the event along.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BrowserShownAdapter extends ComponentAdapter {

    final StockOrderBrowserPanel panel;

    BrowserShownAdapter(StockOrderBrowserPanel p) {
        panel = p;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        panel.onComponentShown(e);
    }
}
