package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for user actions.
 *
 */
class BrowserExportListener implements ActionListener {

    final StockOrderBrowserPanel panel;

    BrowserExportListener(StockOrderBrowserPanel p) {
        panel = p;
    }

    /**
     * Exports the orders of the panel.
     *
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Exports the panel's orders each time the action fires.
        panel.refreshAndSelectTrip(evt);
    }
}
