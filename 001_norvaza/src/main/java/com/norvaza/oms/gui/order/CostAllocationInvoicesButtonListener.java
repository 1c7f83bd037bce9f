/*
 * Forwards every action event from the button it is attached to the cost allocation panel's
 * onIgnoredAction handler, unfiltered.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CostAllocationInvoicesButtonListener implements ActionListener {
   final OrderCostAllocationPanel panel;

   CostAllocationInvoicesButtonListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onIgnoredAction(event);
   }
}
