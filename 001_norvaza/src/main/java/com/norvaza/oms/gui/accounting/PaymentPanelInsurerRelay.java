package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to panel.onInsurerChanged() */
class PaymentPanelInsurerRelay implements ActionListener {
   final Enter3pPaymentPanel panel;
   PaymentPanelInsurerRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void actionPerformed(ActionEvent e) {
      // The handler is called on the stored panel; the relay keeps only this one reference.
      panel.onInsurerChanged(e);
   }
}
