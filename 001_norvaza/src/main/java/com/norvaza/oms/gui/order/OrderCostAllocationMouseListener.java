/*
 * Forwards mouse events to the cost allocation panel: a double click edits a value, and a press or
 * a release may show a popup.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OrderCostAllocationMouseListener extends MouseAdapter {
  final OrderCostAllocationPanel panel;
  
  OrderCostAllocationMouseListener(OrderCostAllocationPanel panel) {
    this.panel = panel;
  }
  
  public void mouseClicked(MouseEvent event) {
    if (event.getClickCount() == 2) {
      panel.editCostAllocationValue(event);
    }
  }
  
  /**
   * Both press and release are forwarded because platforms differ in which of the two is the popup
   * trigger.
   */
  public void mousePressed(MouseEvent event) {
    panel.showCostAllocationPopup(event);
  }
  
  public void mouseReleased(MouseEvent event) {
    panel.showCostAllocationPopup(event);
  }
}
