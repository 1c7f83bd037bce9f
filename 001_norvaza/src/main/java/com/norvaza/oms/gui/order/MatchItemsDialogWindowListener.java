/*
 * Sends the dialog's window-close request to closeDialog, which closes the dialog without storing
 * or clearing a matched-items result.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MatchItemsDialogWindowListener extends WindowAdapter {
  final MatchImportedItemsDialog dialog;
  
  MatchItemsDialogWindowListener(MatchImportedItemsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void windowClosing(WindowEvent evt) {
    dialog.closeDialog(evt);
  }
}
