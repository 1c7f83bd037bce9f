/*
 * Sends a button's action event to the owning unapplied-payments dialog, which applies the
 * selected payment as a deposit.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectDepositListener implements ActionListener
{
  final UnappliedPaymentsDialog dialog;

  SelectDepositListener(UnappliedPaymentsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event)
  {
    dialog.applySelectedDeposit(event);
  }

}
