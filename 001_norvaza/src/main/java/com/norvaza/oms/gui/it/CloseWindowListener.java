/*
 * Routes window closing to SearchResultsDialog.closeDialog, so a title-bar close also re-enables
 * and refocuses the parent frame.
 */
package com.norvaza.oms.gui.it;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {
  final SearchResultsDialog dialog;
  CloseWindowListener(SearchResultsDialog dialog) {
    this.dialog = dialog;
  }
  public void windowClosing(WindowEvent evt) {
    dialog.closeDialog(evt);
  }
}
