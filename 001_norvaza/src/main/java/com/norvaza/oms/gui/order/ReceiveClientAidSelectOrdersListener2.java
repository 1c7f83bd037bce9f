package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event to the panel's aid order selection.
 */
class ReceiveClientAidSelectOrdersListener2 implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidSelectOrdersListener2(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.selectAidOrders(evt);
  }
}
