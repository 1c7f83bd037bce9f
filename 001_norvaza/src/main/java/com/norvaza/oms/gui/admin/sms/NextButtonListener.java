/*
 * Routes each click on the attached button to the location number dialog's Next handler, which
 * records the selected action and closes the dialog.
 */
package com.norvaza.oms.gui.admin.sms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {
  final EditLocationSmsSendingNumberDialog dialog;

  NextButtonListener(EditLocationSmsSendingNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    dialog.handleNextButtonPressed();
  }
}
