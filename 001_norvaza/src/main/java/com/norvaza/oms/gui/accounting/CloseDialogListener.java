/*
 * Sends a button's action event to the owning unapplied-payments dialog's cancel handler, which
 * closes the dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener
{
  final UnappliedPaymentsDialog dialog;

  CloseDialogListener(UnappliedPaymentsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event)
  {
    dialog.handleCancel(event);
  }

}
