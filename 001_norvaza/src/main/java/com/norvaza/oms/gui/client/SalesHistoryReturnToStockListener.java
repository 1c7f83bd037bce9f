package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler for the sales history return to stock menu item.
 */
class SalesHistoryReturnToStockListener implements ActionListener {

    /**
     * Reference to the outer sales history panel instance.
     */
    private final SalesHistoryPanel panel;

    /**
     * Constructor.
     *
     * @param comp reference to sales history panel.
     */
    SalesHistoryReturnToStockListener(final SalesHistoryPanel comp) {
        panel = comp;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Pending action and alternate mode are set before onReturnItems, so the return runs with
        // both already in place.
        panel.pendingAction = 15;
        panel.returnToStock = true;
        panel.onReturnItems(null);
    }
}
