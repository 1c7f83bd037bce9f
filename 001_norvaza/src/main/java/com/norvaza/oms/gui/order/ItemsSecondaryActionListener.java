package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events of the secondary selection to the order items panel.
 */
class ItemsSecondaryActionListener implements ActionListener
{
    final OrderItemsPanel panel;

    ItemsSecondaryActionListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action events from the secondary selection are handed unchanged to the panel.
        panel.openSellStockItemsDialog(ae);
    }
  }
