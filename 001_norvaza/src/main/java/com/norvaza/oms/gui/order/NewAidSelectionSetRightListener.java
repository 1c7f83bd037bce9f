/*
 * Passes each action event unchanged to the selection panel's onSetRight method and keeps no state
 * besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidSelectionSetRightListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionSetRightListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onSetRight(evt);
  }
}
