/*
 * Updates the unpaid-invoice panel's selected invoice and button states on each selection change,
 * reading the panel's row sorter, table model and buttons directly.
 */
package com.norvaza.oms.gui.ebilling;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class UnpaidInvoiceSelectionListener implements ListSelectionListener {
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceSelectionListener(EBillingUnpaidInvoicePanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        int firstIndex = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
        int lastIndex  = ((ListSelectionModel)event.getSource()).getMaxSelectionIndex();
        // One row is selected: convert the view index through the sorter to a model index before
        // fetching the invoice, because sorting reorders view rows.
        if (firstIndex != -1 && firstIndex == lastIndex) {
            int row = panel.rowSorter.convertRowIndexToModel(firstIndex);
            panel.selectedInvoice = panel.tableModel.getInvoiceAt(row);
            panel.editDetailsButton.setEnabled(true);
            panel.submitClaimsButton.setEnabled(panel.selectedInvoicesMatch());
            panel.clearClaimsButton.setEnabled(true);
        } else if (firstIndex != -1) {
            panel.submitClaimsButton.setEnabled(panel.selectedInvoicesMatch());
        } else {
            // Empty selection: clear the invoice and disable all three buttons.
            panel.selectedInvoice = null;
            panel.editDetailsButton.setEnabled(false);
            panel.submitClaimsButton.setEnabled(false);
            panel.clearClaimsButton.setEnabled(false);
        }
    }
}
