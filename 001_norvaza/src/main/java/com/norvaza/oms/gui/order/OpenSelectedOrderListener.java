package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the browser panel's openSelectedOrder handler.
 *
 */
class OpenSelectedOrderListener implements ActionListener {
    /**
     * Fixed at construction; every event goes to this one panel.
     */
    final AidOrderBrowserPanel panel;

    OpenSelectedOrderListener(AidOrderBrowserPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.openSelectedOrder(e);
    }
}
