/*
 * Forwards the cancel button's action event to SearchResultsDialog.onCancel, which clears the
 * continued flag and closes the dialog.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
  final SearchResultsDialog dialog;

  CancelActionListener(SearchResultsDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent evt) {
    dialog.onCancel(evt);
  }
}
