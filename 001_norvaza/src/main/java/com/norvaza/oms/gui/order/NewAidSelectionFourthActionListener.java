package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's onInsurerSelected handler.
 */
class NewAidSelectionFourthActionListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionFourthActionListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onInsurerSelected(evt);
  }
}
