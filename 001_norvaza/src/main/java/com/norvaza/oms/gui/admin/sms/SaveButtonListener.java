/*
 * Routes each click on the attached button to the hosted-number dialog's save handler, which reads
 * both files and dispatches the order.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
  final ProvisionNewHostedNumberDialog dialog;

  SaveButtonListener(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.handleSaveButtonPressed();
  }
}
