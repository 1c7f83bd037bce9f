/*
 * Hands every action event to the panel's removeSelectedAids, removing the currently selected
 * aids.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveClientAidRemoveAidsListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidRemoveAidsListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.removeSelectedAids();
  }
}
