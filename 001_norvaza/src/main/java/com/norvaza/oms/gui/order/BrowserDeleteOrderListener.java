package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserDeleteOrderListener implements ActionListener {

    final StockOrderBrowserPanel target;    
    final StockOrderBrowserPanel panel;

    BrowserDeleteOrderListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Listens for the delete menu item. And calls the controller to delete the
     * order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Deletes whatever order is selected at click time. target is passed on to the controller.
        panel.controller.deleteStockOrder(panel.selectedOrder, target);
    }
}
