package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Calls the panel's onDetailsShown handler each time the panel becomes visible.
 */
class ClientInsurerDetailsShownListener extends ComponentAdapter {

    final ClientInsurerDetailsPanel panel;

    ClientInsurerDetailsShownListener(ClientInsurerDetailsPanel panel) {
        super();
        this.panel = panel;
    }

    public void componentShown(ComponentEvent evt) {
        panel.onDetailsShown(evt);
    }
}
