/*
 * Reapplies the order date on the cost allocation panel whenever text is inserted into or removed
 * from the watched document; attribute-only changes, reported through changedUpdate, are ignored.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class CostAllocationDocumentListener implements DocumentListener {
   final OrderCostAllocationPanel panel;

   CostAllocationDocumentListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void insertUpdate(DocumentEvent event) {
      this.panel.applyOrderDate();
   }

   public void removeUpdate(DocumentEvent event) {
      this.panel.applyOrderDate();
   }

   public void changedUpdate(DocumentEvent event) {
   }
}
