package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's onClose.
 */
class EnterBillCloseListener implements ActionListener {

  EnterBillCloseListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    panel.onClose(actionevent);
  }

  final EnterBillPanel panel;
}
