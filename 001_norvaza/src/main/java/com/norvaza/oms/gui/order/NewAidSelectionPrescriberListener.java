/*
 * Holds only the panel it was created with, so each instance serves one NewAidSelectionPanel and
 * adds no checks of its own before handing over the event.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's onPrescriberChanged handler.
 */
class NewAidSelectionPrescriberListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionPrescriberListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onPrescriberChanged(evt);
  }
}
