/*
 * Forwards a SelectFaxRecipientDialog's window-closing event to its closeDialog, which re-enables
 * the parent frame and disposes the dialog.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowClosingListener extends WindowAdapter {

   private final SelectFaxRecipientDialog dialog;

   DialogWindowClosingListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * {@inheritDoc}
    */
   public void windowClosing(WindowEvent e) {
      dialog.closeDialog(e);
   }
}
