/*
 * Keeps the deposit panel's selected transaction, its selection totals and its save and clear
 * buttons in step with the table's row selection.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DepositRowSelectionListener implements ListSelectionListener {

    final EnterBankDepositPanel panel;

    DepositRowSelectionListener(EnterBankDepositPanel bankDepositPanel) {
        panel = bankDepositPanel;
    }

    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        int firstIndex = lsm.getMinSelectionIndex();

        // Totals are refreshed on every selection change, including one that leaves no row
        // selected, and the result decides whether saving is allowed.
        boolean isSelectionValid = panel.updateSelectionTotals();

        if (firstIndex != -1) {
            // Find the transaction in the first selected row
            int modelRow = panel.rowSorter.convertRowIndexToModel(firstIndex);
            panel.selectedTransaction = panel.depositTableModel.getTransaction(modelRow);
            panel.saveDepositButton.setEnabled(firstIndex != -1 && isSelectionValid);
            panel.clearPaymentsButton.setEnabled(firstIndex != -1);
        }
        else {
            panel.selectedTransaction = null;
            panel.saveDepositButton.setEnabled(false);
            panel.clearPaymentsButton.setEnabled(false);
        }
    }
}
