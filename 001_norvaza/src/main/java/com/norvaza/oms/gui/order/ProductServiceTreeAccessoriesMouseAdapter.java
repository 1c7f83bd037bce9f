/*
 * Sends every mouse click on the tree panel to handleTableDoubleClick; the click count is not
 * checked here, so single clicks reach that method too.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for the Product Service Tree Panel
 */
class ProductServiceTreeAccessoriesMouseAdapter extends MouseAdapter {
  final ProductServiceTreePanel panel;

  ProductServiceTreeAccessoriesMouseAdapter(ProductServiceTreePanel panel) {
    super();

    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    panel.handleTableDoubleClick(evt);
  }
}
