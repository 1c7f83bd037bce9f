package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserRefreshListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserRefreshListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Refreshes the orders of the panel.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Reloads the panel's orders each time the refresh action fires.
        panel.refreshOrders(evt);
    }
}
