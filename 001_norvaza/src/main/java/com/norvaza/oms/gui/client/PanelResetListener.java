package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for To Manufacturer menu item clicks on the SalesHistoryPanel.
 */
class PanelResetListener implements ActionListener {
    final SalesHistoryPanel sh;

    PanelResetListener(final SalesHistoryPanel sh) {
        this.sh = sh;
    }

    /**
     * Called when the To Manufacturer menu item is clicked.
     *
     * @param event The ActionEvent.
     */
    @Override
    public void actionPerformed(final ActionEvent event) {
        // Cleared before onReturnItems runs, which receives a null event.
        sh.returnToStock = false;
        sh.onReturnItems(null);
    }
}
