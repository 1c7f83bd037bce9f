package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to panel.onRefreshClicked() */
class PaymentPanelRefreshRelay implements ActionListener {
   final Enter3pPaymentPanel panel;
   PaymentPanelRefreshRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void actionPerformed(ActionEvent e) {
      // Calls the handler on the stored panel, so each relay serves one
      // panel.
      panel.onRefreshClicked(e);
   }
}
