/*
 * Forwards the cancel button's action event to the exchange credit dialog's onCancel, which closes
 * the dialog and leaves the order's credit unchanged.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelCreditListener implements ActionListener {
   final ExchangeCreditDialog dialog;

   CancelCreditListener(ExchangeCreditDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.onCancel(event);
   }
}
