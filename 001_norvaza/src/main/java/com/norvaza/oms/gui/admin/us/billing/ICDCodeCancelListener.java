/*
 * Action listener for the ICD code dialog's Cancel button; each event is passed to the dialog's
 * onCancel, which closes the dialog without saving.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ICDCodeCancelListener implements ActionListener {

  final ICDCodeEditDialog dialog;

  /**
   * basic constructor.
   *
   * @param dialog ICDCodeEditDialog
   */
  ICDCodeCancelListener(ICDCodeEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.onCancel(event);
  }
}
