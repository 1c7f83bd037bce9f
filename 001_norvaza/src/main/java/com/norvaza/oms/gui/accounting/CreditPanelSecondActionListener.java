package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards this action to the panel's close.
 */
class CreditPanelSecondActionListener implements ActionListener {
  final CreditPanel panel;

  CreditPanelSecondActionListener(CreditPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    this.panel.onClose(e);
  }
}
