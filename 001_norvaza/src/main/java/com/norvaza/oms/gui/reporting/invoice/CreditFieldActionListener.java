/*
 * Forwards Enter in the credit field to clickSetCreditButton, so the entry goes through the
 * set-credit button and is subject to that button's enabled state.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditFieldActionListener implements ActionListener {
   final ExchangeCreditDialog dialog;

   CreditFieldActionListener(ExchangeCreditDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.clickSetCreditButton(event);
   }
}
