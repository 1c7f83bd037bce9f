package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the stock aid panel.
 */
class StockAidActionListener implements ActionListener
{
    final OrderStockAidPanel panel;

    StockAidActionListener(OrderStockAidPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Every action event is passed unchanged to the panel's stock aid handler.
        panel.saveOrder(e);
    }
}
