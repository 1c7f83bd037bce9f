/*
 * Routes each click on the attached button to the hosted-number dialog's back handler, which
 * closes that dialog and reopens the location number choice.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {
  final ProvisionNewHostedNumberDialog dialog;

  BackButtonListener(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.backButtonActionPerformed();
  }
}
