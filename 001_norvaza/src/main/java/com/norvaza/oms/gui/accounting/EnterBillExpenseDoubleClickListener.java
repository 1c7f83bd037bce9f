package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Only a click count of exactly 2 reaches onExpenseClick; a third click in the sequence is
 * ignored.
 */
class EnterBillExpenseDoubleClickListener extends MouseAdapter {

  EnterBillExpenseDoubleClickListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void mouseClicked(MouseEvent mouseevent) {
    if (mouseevent.getClickCount() == 2) {
      panel.onExpenseClick(mouseevent);
    }
  }

  final EnterBillPanel panel;
}
