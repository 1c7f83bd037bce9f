/*
 * Action listener for the ICD code dialog's Save button; each event goes to the dialog's onSave,
 * which builds the code and sends it to the controller.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ICDCodeSaveListener implements ActionListener {

  final ICDCodeEditDialog dialog;

  /**
   * Basic constructor.
   *
   * @param dialog ICDCodeEditDialog
   */
  ICDCodeSaveListener(ICDCodeEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.onSave(event);
  }
}
