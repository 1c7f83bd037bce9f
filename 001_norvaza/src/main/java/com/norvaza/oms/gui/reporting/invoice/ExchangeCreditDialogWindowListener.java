/*
 * Sends the window-close request to the dialog's closeDialog, so closing from the title bar
 * re-enables and refocuses the parent just as the buttons do.
 */
package com.norvaza.oms.gui.reporting.invoice;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExchangeCreditDialogWindowListener extends WindowAdapter {
   final ExchangeCreditDialog dialog;

   ExchangeCreditDialogWindowListener(ExchangeCreditDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void windowClosing(WindowEvent event) {
      this.dialog.closeDialog(event);
   }
}
