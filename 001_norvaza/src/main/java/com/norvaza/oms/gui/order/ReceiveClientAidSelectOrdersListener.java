/*
 * Hands every action event, unchanged, to the panel's selectAidOrders handler.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiveClientAidSelectOrdersListener implements ActionListener {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidSelectOrdersListener(ReceiveClientAidPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.selectAidOrders(evt);
  }
}
