/*
 * Hands every action event to the receive client aid panel's onClose handler.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveClientAidCloseListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidCloseListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onClose(evt);
  }
}
