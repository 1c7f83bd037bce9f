/*
 * Watches a scroll bar. When the bar reaches the top, it sets the panel's pendingAction to 27 and
 * calls loadTransactions with its transactionCount.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;

class SalesHistoryScrollListener
    implements AdjustmentListener
{
    final SalesHistoryPanel_LUC panel;

    SalesHistoryScrollListener(SalesHistoryPanel_LUC s)
    {
        panel = s;
    }

    public void adjustmentValueChanged(AdjustmentEvent evt)
    {
        boolean	top;
        JScrollBar bar;

        bar = (JScrollBar)evt.getAdjustable();
        top = (bar.getValue() == 0);

        // Fires only on arriving at 0. scrollCount holds the previous value, so 40 then 0 loads
        // once, and a further event at 0 compares equal and skips. openingBalanceShown being false
        // blocks it.
        if ((bar.getValue() != panel.scrollCount) && top && panel.openingBalanceShown)
        {
            panel.pendingAction = 27;

            panel.loadTransactions(panel.transactionCount);
        }

        panel.scrollCount = bar.getValue();
    }
}
