/*
 * Tracks the invoice table's selection for the apply-to-invoice dialog. A non-empty selection
 * stores the selected row's transaction in owner.order, and an empty one (minimum index -1)
 * disables the apply button.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Takes the selected row's transaction; disables the apply button when nothing is selected.
 */
class TableSelectionListener implements ListSelectionListener {
    final ApplyToInvoiceDialog owner;

    TableSelectionListener(ApplyToInvoiceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel lsm = (ListSelectionModel) event.getSource();
        int firstIndex = lsm.getMinSelectionIndex();
        if (firstIndex != -1) {
            // The view row is converted through rowSorter because sorting makes view and model
            // indexes differ. The model index then picks the transaction from applicationModel2.
            firstIndex = owner.rowSorter.convertRowIndexToModel(owner.invoiceTable.getSelectedRow());
            owner.order = owner.applicationModel2.getTransaction(firstIndex);
        } else {
            owner.applyButton.setEnabled(false);
        }
    }
}
