package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action to the panel's first-button handler, unfiltered.
 */
class CostAllocationFirstActionListener implements ActionListener {
   final OrderCostAllocationPanel panel;

   CostAllocationFirstActionListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onReferringProviderChanged(event);
   }
}
