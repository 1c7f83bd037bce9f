package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserSubmitListener implements ActionListener {

    final StockOrderBrowserPanel target;    
    final StockOrderBrowserPanel panel;

    BrowserSubmitListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Listens for the submit menu item. And calls the controller to submit the
     * order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Submits whatever order is selected at click time. target is passed on to the controller.
        panel.controller.submitStockOrder(panel.selectedOrder, target);
    }
}
