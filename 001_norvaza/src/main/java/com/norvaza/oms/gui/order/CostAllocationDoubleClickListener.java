package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles the double clicking on a row in the cost allocation panel.
 */
class CostAllocationDoubleClickListener extends MouseAdapter
{
    final OrderCostAllocationPanel panel;

    CostAllocationDoubleClickListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        // Only a click count of exactly two reaches the panel; single and triple clicks are
        // ignored.
        if (e.getClickCount() == 2) {
          panel.editOrderItemValue(e);
        }
      }
  }
