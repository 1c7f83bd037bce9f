/*
 * Routes each click on the attached button to the hosted-number dialog's bill handler, which opens
 * the PDF chooser and revalidates the entries.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadBillListener implements ActionListener {
  final ProvisionNewHostedNumberDialog dialog;

  UploadBillListener(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.handleUploadLatesetBillButtonPressed();
  }
}
