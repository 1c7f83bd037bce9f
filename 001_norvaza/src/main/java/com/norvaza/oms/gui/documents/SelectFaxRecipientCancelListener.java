/*
 * Forwards the Cancel press to the dialog's cancel, which closes it through closeDialog and
 * re-enables the parent frame.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectFaxRecipientCancelListener implements ActionListener {

   private final SelectFaxRecipientDialog dialog;

   SelectFaxRecipientCancelListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      dialog.cancel(e);
   }
}
