/*
 * Action listener for the HCPCS modifier dialog's Save button; it hands each event to the dialog's
 * package-private onSave, which builds and submits the modifier.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HCPCSModifierSaveListener implements ActionListener {

  final HCPCSModifierEditDialog dialog;

  /**
   * Basic constructor.
   *
   * @param dialog HCPCSModifierEditDialog
   */
  HCPCSModifierSaveListener(HCPCSModifierEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.onSave(event);
  }
}
