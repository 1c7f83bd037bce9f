/*
 * Forwards each event unchanged to reloadOrders on the browser panel. Reloading, and whatever it
 * does to the table and its selection, is handled entirely by that method.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes button actions on to the panel's reloadOrders.
 */
class StockOrderBrowserRefreshListener implements ActionListener {
    final StockOrderBrowserPanel browserPanel;

    StockOrderBrowserRefreshListener(StockOrderBrowserPanel browserPanel) {
        this.browserPanel = browserPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.browserPanel.reloadOrders(event);
    }
}
