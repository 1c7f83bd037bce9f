/*
 * Relays each action event it receives to the onOkClicked handler of the browser panel given at
 * construction.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to process order event command
 *
 */
class OrderEventListener implements ActionListener {
    final AidOrderBrowserPanel panel;

    OrderEventListener(AidOrderBrowserPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.onOkClicked(e);
    }
}
