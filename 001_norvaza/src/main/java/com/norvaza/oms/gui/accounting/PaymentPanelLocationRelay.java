/*
 * Forwards action events from the location control to onLocationChanged on one
 * Enter3pPaymentPanel, kept in a final field set by the constructor.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to panel.onLocationChanged() */
class PaymentPanelLocationRelay implements ActionListener {
   final Enter3pPaymentPanel panel;
   PaymentPanelLocationRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void actionPerformed(ActionEvent e) {
      panel.onLocationChanged(e);
   }
}
