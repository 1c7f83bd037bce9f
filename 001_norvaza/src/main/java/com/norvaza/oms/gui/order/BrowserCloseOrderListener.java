package com.norvaza.oms.gui.order;

import com.norvaza.oms.gui.order.StockOrderBrowserPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserCloseOrderListener implements ActionListener {

    final StockOrderBrowserPanel target;
    final StockOrderBrowserPanel panel;

    BrowserCloseOrderListener(StockOrderBrowserPanel p, StockOrderBrowserPanel t) {
        panel = p;
        target = t;
    }

    /**
     * Passes the selected order and the target view to the controller.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // target must also be a StockOrderBrowserPanel, or this cast throws ClassCastException.
        panel.controller.closeStockOrder(panel.selectedOrder, target);
    }
}
