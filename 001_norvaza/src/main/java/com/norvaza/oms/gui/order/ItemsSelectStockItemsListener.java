package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events of the stock items button to the order items panel.
 */
class ItemsSelectStockItemsListener implements ActionListener
{
    final OrderItemsPanel panel;

    ItemsSelectStockItemsListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action events from the stock items button are handed unchanged to the panel.
        panel.openSellStockItemsDialog(ae);
    }
  }
