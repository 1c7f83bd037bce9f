package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserOrderDetailsListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserOrderDetailsListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Opens the details of the selected order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Opens the selected order's details each time the action fires.
        panel.openOrderDetails(evt);
    }
}
