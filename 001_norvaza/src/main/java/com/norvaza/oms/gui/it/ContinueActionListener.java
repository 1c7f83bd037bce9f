/*
 * Forwards the continue button's action to SearchResultsDialog.onContinue, which opens the
 * selected archived note and closes the dialog.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ContinueActionListener implements ActionListener {
  final SearchResultsDialog dialog;

  ContinueActionListener(SearchResultsDialog dialog) {
    this.dialog = dialog;
  }
  public void actionPerformed(ActionEvent evt) {
    dialog.onContinue(evt);
  }
}
