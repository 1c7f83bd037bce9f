/*
 * Forwards the Manual Entry press to onManualEntry, which closes the dialog and opens a fax dialog
 * with no recipient.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManualEntryButtonListener implements ActionListener {

   private final SelectFaxRecipientDialog dialog;

   ManualEntryButtonListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      dialog.onManualEntry(e);
   }
}
