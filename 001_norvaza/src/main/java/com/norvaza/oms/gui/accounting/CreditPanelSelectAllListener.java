/*
 * Passes the select-all toggle action to the credit panel's onSelectAllToggled handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditPanelSelectAllListener implements ActionListener {
  final CreditPanel panel;

  CreditPanelSelectAllListener(CreditPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    this.panel.onSelectAllToggled(e);
  }
}
