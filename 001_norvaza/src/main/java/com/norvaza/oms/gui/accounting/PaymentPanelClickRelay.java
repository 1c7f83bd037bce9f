/*
 * Sends mouse clicks to the date-field popup handler of the Enter3pPaymentPanel it holds; presses,
 * releases and motion use MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Relays mouse clicks to panel.onDateFieldPopup() */
class PaymentPanelClickRelay extends MouseAdapter {
   final Enter3pPaymentPanel panel;
   PaymentPanelClickRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void mouseClicked(MouseEvent ev) {
      panel.onDateFieldPopup(ev);
   }
}
