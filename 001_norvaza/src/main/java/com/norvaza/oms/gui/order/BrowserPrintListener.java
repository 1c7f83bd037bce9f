package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserPrintListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserPrintListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Prints the orders of the panel.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Prints the panel's orders each time the action fires.
        panel.openOrderDetails(evt);
    }
}
