/*
 * Passes each action event unchanged to the selection panel's onSetOther method and keeps no state
 * besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidSelectionSetOtherListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionSetOtherListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onSetOther(evt);
  }
}
