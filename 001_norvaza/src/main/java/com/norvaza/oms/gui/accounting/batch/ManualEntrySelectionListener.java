package com.norvaza.oms.gui.accounting.batch;


import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the panel's selectedTransaction in step with the table selection.
 */
class ManualEntrySelectionListener implements ListSelectionListener {

    final AccountingSyncManualEntryPanel panel;

    ManualEntrySelectionListener(AccountingSyncManualEntryPanel panel) {
        this.panel = panel;

    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel rowSM = (ListSelectionModel) event.getSource();
        // With several rows selected, only the lowest view index is used. -1 means nothing is
        // selected, and then selectedTransaction becomes null.
        int index = rowSM.getMinSelectionIndex();
        if (index != -1) {
            // The index is in view order, so it is converted before reading the sorted model.
            int selectedRow = panel.rowSorter.convertRowIndexToModel(index);
            panel.selectedTransaction = panel.tableModel.getTransactionAt(selectedRow);
        } else {
            panel.selectedTransaction = null;
        }
    }
}
