package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserPrintPurchaseOrderListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserPrintPurchaseOrderListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Prints the purchase order of the selected order.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Prints the selected order's purchase order each time the action fires.
        panel.printPurchaseOrder(evt);
    }
}
