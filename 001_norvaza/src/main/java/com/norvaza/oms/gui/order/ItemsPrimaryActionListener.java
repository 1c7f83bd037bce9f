package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events of the primary selection to the order items panel.
 */
class ItemsPrimaryActionListener implements ActionListener
{
    final OrderItemsPanel panel;

    ItemsPrimaryActionListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action events from the primary selection are handed unchanged to the panel.
        panel.updateTripPricing(ae);
    }
  }
