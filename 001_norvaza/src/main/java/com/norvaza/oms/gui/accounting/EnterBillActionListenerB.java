package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's handleActionB.
 */
class EnterBillActionListenerB implements ActionListener {

  EnterBillActionListenerB(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    panel.handleActionB(actionevent);
  }

  final EnterBillPanel panel;
}
