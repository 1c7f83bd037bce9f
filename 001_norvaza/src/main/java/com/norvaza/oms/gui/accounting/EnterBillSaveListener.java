package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's onSave.
 */
class EnterBillSaveListener implements ActionListener {
  EnterBillSaveListener(EnterBillPanel enterbillpanel) {
    super();
    panel = enterbillpanel;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent) {
    panel.onSave(actionevent);
  }

  final EnterBillPanel panel;
}
