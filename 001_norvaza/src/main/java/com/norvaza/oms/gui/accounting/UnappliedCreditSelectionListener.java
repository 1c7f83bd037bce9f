/*
 * Keeps the dialog's selected credit in step with the table. A selection maps the view row to its
 * model row, stores that credit, sets applyAmount to the maximum applicable amount and writes it
 * into the amount field. An empty selection disables apply and clears the credit.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Takes the selected credit transaction and fills in its maximum applicable amount.
 */
class UnappliedCreditSelectionListener implements ListSelectionListener {
    final UnappliedCreditDialog dialog;

    UnappliedCreditSelectionListener(final UnappliedCreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(final ListSelectionEvent event) {
        ListSelectionModel lsm = (ListSelectionModel) event.getSource();
        int firstIndex = lsm.getMinSelectionIndex();
        if (firstIndex != -1) {
            // Sorting reorders view rows, so the view index must be converted before indexing
            // creditModel.
            firstIndex = dialog.rowSorter.convertRowIndexToModel(firstIndex);
            dialog.selectedTransaction = dialog.creditModel.getTransactionAt(firstIndex);
            dialog.applyAmount = dialog.getMaxApplicableAmount();
            // Writing the text fires the amount listener, which reparses applyAmount from the
            // formatted string.
            dialog.applyAmountField.setText(OMSUtil.getStringDecimalFormat(dialog.applyAmount));
            dialog.applyButton.setEnabled(true);
        } else {
            dialog.applyButton.setEnabled(false);
            dialog.selectedTransaction = null;
        }
    }
}
