/*
 * Hands each Cancel button event to the dialog's cancel, which clears the static selected date and
 * closes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionListener;

class RecallDateDialogCancelAction implements ActionListener {
  final RecallDateDialog dialog;

  RecallDateDialogCancelAction(RecallDateDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(java.awt.event.ActionEvent evt) {
    dialog.cancel(evt);
  }
}
