/*
 * Hands every action event it receives to the stock aid panel's window-closing method, with no
 * filtering by source or command.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the stock aid panel.
 * 
 */
class StockAidButtonListener implements ActionListener
{
    final OrderStockAidPanel panel;

    StockAidButtonListener(OrderStockAidPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
     panel.closeWindow(ae);  
    }
    
    
}
