/*
 * Passes Cancel button clicks to the dialog's onCancel, which clears the shared result and closes
 * the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatchItemsCancelButtonListener implements ActionListener {
  final MatchImportedItemsDialog dialog;
  
  MatchItemsCancelButtonListener(MatchImportedItemsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent evt) {
    dialog.onCancel(evt);
  }
}
