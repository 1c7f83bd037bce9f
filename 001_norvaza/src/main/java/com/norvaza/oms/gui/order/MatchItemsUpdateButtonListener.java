/*
 * Passes Update button clicks to the dialog's onUpdate, which stores the mapped items if any and
 * then closes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MatchItemsUpdateButtonListener implements ActionListener {
  final MatchImportedItemsDialog dialog;
  
  MatchItemsUpdateButtonListener(MatchImportedItemsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent evt) {
    dialog.onUpdate(evt);
  }
}
