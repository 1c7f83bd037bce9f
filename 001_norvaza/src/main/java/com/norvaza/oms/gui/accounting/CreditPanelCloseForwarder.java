/*
 * Passes the close action on to the credit panel's onClose handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditPanelCloseForwarder implements ActionListener {
  final CreditPanel panel;

  CreditPanelCloseForwarder(CreditPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    this.panel.onClose(e);
  }
}
