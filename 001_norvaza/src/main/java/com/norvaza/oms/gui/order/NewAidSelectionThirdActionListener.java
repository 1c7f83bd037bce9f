package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's onManufacturerChanged handler.
 */
class NewAidSelectionThirdActionListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionThirdActionListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onManufacturerChanged(evt);
  }
}
