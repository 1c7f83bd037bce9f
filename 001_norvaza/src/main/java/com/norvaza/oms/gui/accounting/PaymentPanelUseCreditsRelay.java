/*
 * Forwards every action event to onUseCreditsClicked on its Enter3pPaymentPanel, which is fixed at
 * construction and is the relay's only state.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Relays action events to panel.onUseCreditsClicked() */
class PaymentPanelUseCreditsRelay implements ActionListener {
   final Enter3pPaymentPanel panel;
   PaymentPanelUseCreditsRelay(Enter3pPaymentPanel panel) { this.panel = panel; }
   @Override
   public void actionPerformed(ActionEvent e) {
      panel.onUseCreditsClicked(e);
   }
}
