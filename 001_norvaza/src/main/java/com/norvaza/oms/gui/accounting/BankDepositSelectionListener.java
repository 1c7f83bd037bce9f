/*
 * Keeps the saved-deposit panel's buttons and transaction table in step with the row selection of
 * its deposits table. With exactly one row selected, it maps the view row to the model through the
 * panel's sorter, stores that deposit as the panel's selectedDeposit, and fills the payment model
 * with the deposit's client and insurer payments and refunds. With several rows it clears the
 * transaction list. With none, it also disables every button and drops the selected deposit. All
 * shared state lives in the panel's fields, which this listener writes directly.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerRefund;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class BankDepositSelectionListener implements ListSelectionListener  {
    final SavedBankDepositPanel bankDepositPanel;

    BankDepositSelectionListener(SavedBankDepositPanel x) {
        bankDepositPanel = x;
    }
    public void valueChanged(ListSelectionEvent e) {
        // Clearing works on any non-empty selection, and the button is enabled only when the
        // current user holds privilege 81.
        if (bankDepositPanel.depositsTable.getSelectedRowCount() > 0) {
            bankDepositPanel.clearButton.setEnabled(bankDepositPanel.controller.getCurrentUser().hasPrivilege(81L));
            if (bankDepositPanel.depositsTable.getSelectedRowCount() == 1) {
                // Delete needs exactly one selected row and privilege 62.
                bankDepositPanel.deleteButton.setEnabled(bankDepositPanel.controller.getCurrentUser().hasPrivilege(62L));
                // The event source is cast to a selection model, so this listener must be added to
                // the table's selection model rather than to the table itself.
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                int firstIndex = lsm.getMinSelectionIndex();
                // The minimum selection index is a view row, and converting it through
                // depositSorter picks the right deposit when the table is sorted.
                Object o = bankDepositPanel.depositModel.getDepositAt(bankDepositPanel.depositSorter.convertRowIndexToModel(firstIndex));
                // When the model returns something other than a BankDeposit, the previous
                // selectedDeposit and transaction list stay as they were.
                if (o instanceof BankDeposit) {
                    bankDepositPanel.selectedDeposit = (BankDeposit)o;
                    List list = new ArrayList<>();
                    for (ClientPayment pmnt: bankDepositPanel.selectedDeposit.getClientPayments()) {
                        if (pmnt.getPaymentId() > 0) {
                            list.add(pmnt);
                        }
                    }
                    for (InsurerPayment pmnt: bankDepositPanel.selectedDeposit.getInsurerPayments()) {
                        // Insurer payment ids are checked for null before the comparison. In all
                        // four loops, entries whose id is zero or less are left out.
                        if (pmnt.getPaymentId() != null && pmnt.getPaymentId() > 0) {
                            list.add(pmnt);
                        }
                    }
                    for (ClientRefund rfnd: bankDepositPanel.selectedDeposit.getClientRefunds()) {
                        if (rfnd.getRefundId() > 0) {
                            list.add(rfnd);
                        }
                    }
                    for (InsurerRefund rfnd: bankDepositPanel.selectedDeposit.getInsurerRefunds()) {
                        if (rfnd.getRefundId() > 0) {
                            list.add(rfnd);
                        }
                    }

                    bankDepositPanel.paymentModel.setTransactions(list);
                    bankDepositPanel.printButton.setEnabled(true);
                }
            } else {
                // With several rows selected, selectedDeposit keeps whatever value it last had.
                bankDepositPanel.paymentModel.setTransactions(null);
                bankDepositPanel.printButton.setEnabled(false);
                bankDepositPanel.deleteButton.setEnabled(false);
            }
        } else {
            bankDepositPanel.printButton.setEnabled(false);
            bankDepositPanel.clearButton.setEnabled(false);
            bankDepositPanel.deleteButton.setEnabled(false);
            bankDepositPanel.paymentModel.setTransactions(null);
            bankDepositPanel.selectedDeposit = null;
        }
    }
}
