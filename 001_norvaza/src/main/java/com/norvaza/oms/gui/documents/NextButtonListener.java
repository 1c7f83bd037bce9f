/*
 * Forwards the Next press to selectRecipient, which closes the dialog and opens a fax dialog for
 * the selected recipient.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {

   private final SelectFaxRecipientDialog dialog;

   NextButtonListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      dialog.selectRecipient(e);
   }
}
