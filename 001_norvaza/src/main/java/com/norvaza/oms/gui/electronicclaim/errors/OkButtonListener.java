/*
 * Forwards clicks on the OK button to the dialog's package-private onOkClicked, which closes it.
 */
package com.norvaza.oms.gui.electronicclaim.errors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
  final InvalidClaimDetailDialog dialog;

  OkButtonListener(InvalidClaimDetailDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.onOkClicked(e);
  }
}
