package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's onSetBoth handler.
 */
class NewAidSelectionSeventhActionListener implements ActionListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionSeventhActionListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  public void actionPerformed(ActionEvent evt) {
    panel.onSetBoth(evt);
  }
}
