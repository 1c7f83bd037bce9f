/*
 * Forwards the set-credit button's action to onSetCredit, which parses the field, updates and
 * notifies the order, then closes the dialog.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetCreditListener implements ActionListener {
   final ExchangeCreditDialog dialog;

   SetCreditListener(ExchangeCreditDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.onSetCredit(event);
   }
}
