package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's onStockItemsSelected handler.
 */
class NewAidOrderDetailsFirstActionListener implements ActionListener {
  final NewAidOrderDetailsPanel panel;
  
  NewAidOrderDetailsFirstActionListener(NewAidOrderDetailsPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onStockItemsSelected(evt);
  }
}
