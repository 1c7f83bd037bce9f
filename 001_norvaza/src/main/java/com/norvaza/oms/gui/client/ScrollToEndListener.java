package com.norvaza.oms.gui.client;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

/**
 * Loads more transactions when the scroll bar reaches the bottom.
 */
class ScrollToEndListener implements AdjustmentListener {

    /**
     * Reference to the outer sales history panel instance.
     */
    private final SalesHistoryPanel panel;

    ScrollToEndListener(final SalesHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void adjustmentValueChanged(final AdjustmentEvent e) {
        JScrollBar scb = (JScrollBar) e.getAdjustable();
        // At the bottom when value plus visible amount equals the maximum, for example maximum
        // 1000, visible 200, value 800.
        boolean atBottom = ((scb.getMaximum() - scb.getValue() - scb.getVisibleAmount()) == 0);
        // Loading starts only after the opening balance is shown, and it is passed the current
        // transactionCount.
        if (atBottom && panel.openingBalanceShown) {
            panel.pendingAction = 27;
            panel.loadTransactions(panel.transactionCount);
        }
    }
}
