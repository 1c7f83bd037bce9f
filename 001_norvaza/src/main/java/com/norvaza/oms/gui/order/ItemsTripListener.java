package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events of the trip combo to the order items panel.
 */
class ItemsTripListener implements ActionListener
{
    final OrderItemsPanel panel;

    ItemsTripListener(OrderItemsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
        // Action events from the trip combo are handed unchanged to the panel.
        panel.updateTripPricing(ae);
    }
  }
