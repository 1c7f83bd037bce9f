/*
 * Routes every action event from the attached control, unchanged, to okButtonActionPerformed on
 * the SerialWarrantyDialog given at construction.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderEntryActionListener implements ActionListener {
  final SerialWarrantyDialog orderPanel;

  OrderEntryActionListener(SerialWarrantyDialog orderPanel) {

    this.orderPanel = orderPanel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    orderPanel.okButtonActionPerformed(evt);
  }
}
