/*
 * Forwards every mouse click, whatever its click count, to the tree panel's
 * handleTableDoubleClick.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProductServiceTreeMouseHandler extends MouseAdapter {
  final ProductServiceTreePanel panel;

  ProductServiceTreeMouseHandler(ProductServiceTreePanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    panel.handleTableDoubleClick(evt);
  }
}
