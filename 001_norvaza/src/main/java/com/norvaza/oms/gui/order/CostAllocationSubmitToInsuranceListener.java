package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action to the panel's submit-to-insurance box handler, unfiltered.
 */
class CostAllocationSubmitToInsuranceListener implements ActionListener {
   final OrderCostAllocationPanel panel;

   CostAllocationSubmitToInsuranceListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onSubmitToInsuranceChanged(event);
   }
}
