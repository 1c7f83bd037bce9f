/*
 * Re-runs the recipient filter when Enter is pressed in the quick-find field, through the dialog's
 * onSearchAction.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuickFindActionListener implements ActionListener {

   private final SelectFaxRecipientDialog dialog;

   QuickFindActionListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      dialog.onSearchAction(e);
   }
}
