/*
 * Action listener for the HCPCS modifier dialog's Cancel button; it passes each event to the
 * dialog's package-private onCancel, which closes the dialog.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HCPCSModifierCancelListener implements ActionListener {

  final HCPCSModifierEditDialog dialog;

  /**
   * Constructor.
   *
   * @param dialog HCPCSModifierEditDialog
   */
  HCPCSModifierCancelListener(HCPCSModifierEditDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    dialog.onCancel(event);
  }
}
