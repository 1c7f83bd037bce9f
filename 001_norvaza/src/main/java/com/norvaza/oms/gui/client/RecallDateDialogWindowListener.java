/*
 * Closes the dialog through its close method when the user closes the window, leaving the stored
 * selected date untouched.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RecallDateDialogWindowListener extends WindowAdapter {
  final RecallDateDialog dialog;

  RecallDateDialogWindowListener(RecallDateDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent event) {
    dialog.close(event);
  }
}
