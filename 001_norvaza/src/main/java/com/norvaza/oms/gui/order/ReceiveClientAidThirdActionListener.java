package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event to the panel's aid order selection.
 */
class ReceiveClientAidThirdActionListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidThirdActionListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.selectAidOrders(evt);
  }
}
