/*
 * Routes each click on the attached button to the hosted-number dialog's cancel handler, which
 * marks the dialog cancelled and closes it.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProvisionCancelListener implements ActionListener {
  final ProvisionNewHostedNumberDialog dialog;

  ProvisionCancelListener(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.handleCancelButtonPressed();
  }
}
