package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only a click count of exactly 2 reaches onInventoryClick; single clicks and triple clicks are
 * ignored.
 */
class EnterBillDoubleClickListener extends MouseAdapter {

  EnterBillDoubleClickListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void mouseClicked(MouseEvent mouseevent) {
    if (mouseevent.getClickCount() == 2) {
      panel.onInventoryClick(mouseevent);
    }
  }

  final EnterBillPanel panel;
}
