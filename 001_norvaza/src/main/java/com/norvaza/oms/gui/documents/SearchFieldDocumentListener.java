/*
 * Calls filterRecipients on every insertion, removal or attribute change in the search field, so
 * the list follows the typed text as it changes. filterRecipients rebuilds the list from the full
 * recipient set each time.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldDocumentListener implements DocumentListener {

   private final SelectFaxRecipientDialog dialog;

   SearchFieldDocumentListener(SelectFaxRecipientDialog dialog) {
      this.dialog = dialog;
   }

   public void insertUpdate(DocumentEvent e) {
      dialog.filterRecipients();
   }

   public void removeUpdate(DocumentEvent e) {
      dialog.filterRecipients();
   }

   public void changedUpdate(DocumentEvent e) {
      dialog.filterRecipients();
   }
}
