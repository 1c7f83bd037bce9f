/*
 * Hands each OK button event to the dialog's confirm, which stores the calendar's pick and then
 * closes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallDateDialogOkAction implements ActionListener {
  final RecallDateDialog dialog;

  RecallDateDialogOkAction(RecallDateDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent evt) {
    dialog.confirm(evt);
  }
}
