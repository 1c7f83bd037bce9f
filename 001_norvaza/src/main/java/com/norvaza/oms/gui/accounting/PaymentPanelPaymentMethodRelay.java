/*
 * Passes each payment-method action event unchanged to onPaymentMethodChanged on the
 * Enter3pPaymentPanel supplied at construction; the relay keeps no other state.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to panel.onPaymentMethodChanged() */
class PaymentPanelPaymentMethodRelay implements ActionListener {
   final Enter3pPaymentPanel panel;
   PaymentPanelPaymentMethodRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void actionPerformed(ActionEvent e) {
      panel.onPaymentMethodChanged(e);
   }
}
