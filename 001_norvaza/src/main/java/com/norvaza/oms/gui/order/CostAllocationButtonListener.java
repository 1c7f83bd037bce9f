package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button actions to the cost allocation panel.
 */
class CostAllocationButtonListener implements ActionListener
{
    final OrderCostAllocationPanel panel;

    CostAllocationButtonListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
      // The event is passed as is, so the panel tells the buttons apart from it.
      panel.onInvoiceTemplateChanged(ae);
    }
  }
