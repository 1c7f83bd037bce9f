/*
 * On each row selection in the invoice table, records the chosen transaction on the dialog and
 * pre-fills the amount to apply; an empty selection disables Apply.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.returns.ReturnOrder;

import java.math.BigDecimal;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class CreditToInvoiceSelectionListener implements ListSelectionListener
{
    final CreditReceiver creditReceiver;
    final ReturnOrder returnOrder;
    final ApplyToInvoiceDialog2 dialog;

    CreditToInvoiceSelectionListener(ApplyToInvoiceDialog2 dialog0, CreditReceiver creditReceiver0, ReturnOrder returnOrder0)
    {
        this.dialog = dialog0;
        creditReceiver = creditReceiver0;
        returnOrder = returnOrder0;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

        ListSelectionModel lsm = (ListSelectionModel)e.getSource();

        // A minimum selection index of -1 means nothing is selected.
        if (lsm.getMinSelectionIndex() != -1)
        {
            // Default to payment open amount or remaining credit amount
            // whichever is smaller
            BigDecimal amountToApply;
            BigDecimal accountOpenAmount;
            BigDecimal transactionOpenAmount;
            
            // The table is sorted, so the view row must be converted to a model row before the
            // model is asked for its transaction.
            int row = dialog.rowSorter.convertRowIndexToModel(dialog.invoiceTable.getSelectedRow());
            
            dialog.selectedTransaction = dialog.transactionModel.getTransaction(row);

            // Determine if the clinic credit or 3rd party credit amount is applying
            if(creditReceiver.getType() == 0) {
                // Client open amounts are rounded to currency precision before comparing; the
                // insurer path uses the raw open third-party amount.
                transactionOpenAmount = OMSUtil.preciseCurrencyValue(dialog.selectedTransaction.getOpenClientAmount(dialog.gs));
                accountOpenAmount = returnOrder.calculateAvailableCredit(dialog.gs);
            }
            else {
                transactionOpenAmount = dialog.selectedTransaction.getOpenThirdPartyAmount(null);
                accountOpenAmount = returnOrder.getOpenThirdPartyAmount( (Insurer)creditReceiver);
            }
            
            // The smaller of the two amounts wins. Example: open amount 120.00 and credit 75.00
            // give 75.00; on a tie either value is the same.
            amountToApply = transactionOpenAmount.compareTo(accountOpenAmount) > 0 ? accountOpenAmount : transactionOpenAmount;
            // setText also fires the amount document listener, which runs the same check again.
            dialog.applyingAmountField.setText(OMSUtil.getStringDecimalFormat(amountToApply));
            dialog.updateApplyButtonState();
        }
        else
        {
            // selectedTransaction keeps its previous value, but Apply stays off because
            // updateApplyButtonState also requires a selected row.
            dialog.applyButton.setEnabled(false);
        }
    }
}
