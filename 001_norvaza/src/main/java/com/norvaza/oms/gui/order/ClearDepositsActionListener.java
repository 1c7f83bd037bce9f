/*
 * Replaces the order's deposits with a new empty list when the action fires, then notifies the
 * order's observers.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * Handler to remove the Deposits from the Order.
 *
 */
class ClearDepositsActionListener implements ActionListener
{
    final OrderCostAllocationPanel panel;

    ClearDepositsActionListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
      panel.order.setDeposits(new ArrayList());
      // Observers are notified only after the list is replaced, so they see no deposits.
      panel.order.notifyObservers();
    }
  }
