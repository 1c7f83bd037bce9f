package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for mouse clicks and passes double-clicks
 * to the stock aid panel.
 * 
 */
class StockAidMouseListener extends MouseAdapter
{
    final OrderStockAidPanel panel;

    StockAidMouseListener(OrderStockAidPanel panel) {
        this.panel = panel;
    }
    /**
     * Handler to add a stock aid order on a double-click.
     */
    public void mouseClicked(MouseEvent e)
    {
       
        // Only a click count of exactly two adds an order; single clicks do nothing here.
        if(e.getClickCount() == 2)
        {
            panel.handleTableMouse(e);
        }
    }
}
