package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserShowAllListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserShowAllListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Reloads the orders for the selected trip, with or without all orders shown.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Reloads the panel's orders each time the action fires.
        panel.refreshAndSelectTrip(evt);
    }
}
