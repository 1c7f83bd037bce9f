package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the cost allocation panel.
 */
class CostAllocationOrderDateClickListener extends MouseAdapter
{
    final OrderCostAllocationPanel panel;

    CostAllocationOrderDateClickListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e)
    {
      // Clicks of any count go to the panel's order date popup handler, without filtering.
      panel.showOrderDatePopup(e);
    }
  }
