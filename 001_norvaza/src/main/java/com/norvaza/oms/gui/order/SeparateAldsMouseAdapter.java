package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter for the separate ALDS product service tree panel
 */
class SeparateAldsMouseAdapter extends MouseAdapter {
  final ProductServiceTreePanel_SeparateALDS alds;

  SeparateAldsMouseAdapter(ProductServiceTreePanel_SeparateALDS alds) {
    super();

    this.alds = alds;
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    // Every click is passed on, single or double; no click count is checked here.
    alds.handleTableDoubleClick(evt);
  }
}
