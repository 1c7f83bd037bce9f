/*
 * Handles the Enter key bound on the single-select dialog's table by pressing OK, only while the
 * OK button is enabled.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {

  final SingleSelectDialog dialog;
  
  EnterKeyAction(SingleSelectDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void actionPerformed(ActionEvent evt) {
    if (dialog.okButton.isEnabled()) {
      dialog.jButton1ActionPerformed(null);
    }
  }

}
