/*
 * Passes each action event unchanged to the details panel's onTripChanged method and keeps no
 * state besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidOrderDetailsTripListener implements ActionListener {
  final NewAidOrderDetailsPanel panel;
  
  NewAidOrderDetailsTripListener(NewAidOrderDetailsPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onTripChanged(evt);
  }
}
