/*
 * Passes each action event unchanged to the selection panel's onSetLeft method and keeps no state
 * besides that panel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewAidSelectionSetLeftListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionSetLeftListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onSetLeft(evt);
  }
}
