/*
 * Calls the cost allocation panel's removeSelectedItems when the Delete key is pressed; every
 * other key is ignored.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CostAllocationDeleteKeyListener extends KeyAdapter {
   final OrderCostAllocationPanel panel;

   CostAllocationDeleteKeyListener(OrderCostAllocationPanel panel) {
      super();
      this.panel = panel;
   }

   public void keyPressed(KeyEvent event) {
      if(event.getKeyCode() == KeyEvent.VK_DELETE) {
         this.panel.removeSelectedItems();
      }

   }
}
