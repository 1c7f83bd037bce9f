/*
 * Keeps the unapplied-payments dialog's selected payment, deposit amount and select button in step
 * with the table selection by writing directly into the dialog's fields.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.Payment;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UnappliedPaymentSelectionListener implements ListSelectionListener
{
  final UnappliedPaymentsDialog dialog;

  UnappliedPaymentSelectionListener(UnappliedPaymentsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void valueChanged(ListSelectionEvent event)
  {
    int firstIndex = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();

    if (firstIndex != -1)
    {
      // The view index goes through the sorter because sorting reorders rows. Clearing the
      // selection disables the button and drops the payment, but depositAmount keeps its last
      // value.
      int selectedRow = dialog.rowSorter.convertRowIndexToModel(firstIndex);
      dialog.selectedPayment = (Payment) dialog.tableModel.getPayment(selectedRow);
      dialog.depositAmount = dialog.computeDepositAmount();
      dialog.selectButton.setEnabled(true);
    } else
    {
      dialog.selectButton.setEnabled(false);
      dialog.selectedPayment = null;
    }

  }

}
