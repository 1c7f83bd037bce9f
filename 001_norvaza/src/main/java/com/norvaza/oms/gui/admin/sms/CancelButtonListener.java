/*
 * Routes each click on the attached button to the location number dialog's cancel handler, which
 * marks that dialog cancelled and closes it.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
  final EditLocationSmsSendingNumberDialog dialog;

  CancelButtonListener(EditLocationSmsSendingNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.handleCancelButtonPressed();
  }
}
