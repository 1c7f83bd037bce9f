package com.norvaza.oms.gui.accounting;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards componentShown to InsurerSalesHistoryPanel.reloadTransactions. It holds no state of its
 * own.
 */
class SalesHistoryComponentShownListener extends ComponentAdapter {

    final InsurerSalesHistoryPanel panel;

    SalesHistoryComponentShownListener(InsurerSalesHistoryPanel arHistoryPanel) {
        panel = arHistoryPanel;
    }

    public void componentShown(ComponentEvent e) {
        panel.reloadTransactions(e);
    }
}
