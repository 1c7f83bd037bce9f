/*
 * Forwards every mouse click, whatever its count or button, to the cost allocation panel's
 * onReferrerClicked handler.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CostAllocationReferrerClickListener extends MouseAdapter {
   final OrderCostAllocationPanel panel;

   CostAllocationReferrerClickListener(OrderCostAllocationPanel panel) {
      super();
      this.panel = panel;
   }

   public void mouseClicked(MouseEvent event) {
      this.panel.onReferrerClicked(event);
   }
}
