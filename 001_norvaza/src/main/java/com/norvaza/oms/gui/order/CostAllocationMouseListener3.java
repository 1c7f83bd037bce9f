package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks to the cost allocation panel.
 */
class CostAllocationMouseListener3 extends MouseAdapter
{
    final OrderCostAllocationPanel panel;

    CostAllocationMouseListener3(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e)
    {
      // Clicks of any count go to the panel's table click handler, without filtering.
      panel.showOrderDatePopup(e);
    }
  }
