package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's handleActionA.
 */
class EnterBillActionListenerA implements ActionListener {
  EnterBillActionListenerA(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    panel.handleActionA(actionevent);
  }

  final EnterBillPanel panel;
}
