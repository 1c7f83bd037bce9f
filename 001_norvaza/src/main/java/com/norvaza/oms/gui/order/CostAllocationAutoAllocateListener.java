/*
 * Passes each action event, unchanged, to the cost allocation panel's auto-allocate handler,
 * holding only the panel it was built with.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the cost allocation panel.
 */
class CostAllocationAutoAllocateListener implements ActionListener
{
    final OrderCostAllocationPanel panel;

    CostAllocationAutoAllocateListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
      panel.onAutoAllocateChanged(ae);
    }
    
}
