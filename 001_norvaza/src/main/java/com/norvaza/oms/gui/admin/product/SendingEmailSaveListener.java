/*
 * Action listener that routes save-button events to the dialog's private save handler through the
 * static performSave bridge.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SendingEmailSaveListener implements ActionListener
{
   final SendingEmailDialog dialog;

   SendingEmailSaveListener(final SendingEmailDialog dialog)
   {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(final ActionEvent e)
   {
      SendingEmailDialog.performSave(dialog, e);
   }
}
