/*
 * Passes every list selection event, including adjusting ones, to the dialog, which enables Next
 * only while a recipient is selected.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RecipientSelectionListener implements ListSelectionListener {

   private final SelectFaxRecipientDialog dialog;

   RecipientSelectionListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * {@inheritDoc}
    */
   public void valueChanged(ListSelectionEvent e) {
      dialog.onSelectionChanged(e);
   }
}
