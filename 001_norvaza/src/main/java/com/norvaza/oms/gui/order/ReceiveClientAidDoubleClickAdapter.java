/*
 * Forwards only double clicks, click count exactly 2, to onOrderedTableMouse; single and triple
 * clicks are dropped.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReceiveClientAidDoubleClickAdapter extends MouseAdapter {
  final ReceiveClientAidPanel panel;

  ReceiveClientAidDoubleClickAdapter(ReceiveClientAidPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void mouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      panel.onOrderedTableMouse(evt);
    }
  }
}
