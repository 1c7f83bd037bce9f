/*
 * Passes each action event unchanged to the selection panel's onBillToChanged method and keeps no
 * state besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidSelectionBillToListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionBillToListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onBillToChanged(evt);
  }
}
