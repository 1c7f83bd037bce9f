package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action to the panel's referring provider combo handler, unfiltered.
 */
class CostAllocationReferringProviderListener implements ActionListener {
   final OrderCostAllocationPanel panel;

   CostAllocationReferringProviderListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onReferringProviderChanged(event);
   }
}
