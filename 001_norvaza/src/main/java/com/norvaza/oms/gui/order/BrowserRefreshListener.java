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
        // The location box's pick: the table's trip follows it, so its rows are not filtered by
        // the location picked before.
        panel.refreshAndSelectTrip(evt);
    }
}
