package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event to the panel's insurer selection handler.
 */
class ProductServiceTreeActionListener implements ActionListener {
  final ProductServiceTreePanel panel;

  ProductServiceTreeActionListener(ProductServiceTreePanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    panel.onInsurerSelected(evt);
  }
}
