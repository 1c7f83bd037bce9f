package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserSaveListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserSaveListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Saves the orders of the panel.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Saves the panel's orders each time the action fires.
        panel.orderStockAid(evt);
    }
}
