/*
 * Passes each action event unchanged to the details panel's onStockItemsSelected method and keeps
 * no state besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidOrderDetailsStockItemsListener implements ActionListener {
  final NewAidOrderDetailsPanel panel;
  
  NewAidOrderDetailsStockItemsListener(NewAidOrderDetailsPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onStockItemsSelected(evt);
  }
}
