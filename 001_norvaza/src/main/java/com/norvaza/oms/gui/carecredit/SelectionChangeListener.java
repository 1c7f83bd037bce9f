/*
 * Keeps the dialog's selected refund and Save button in step with the refund table's single-row
 * selection, reading the selection model and mapping the view row through the dialog's sorter to a
 * model row.
 */
package com.norvaza.oms.gui.carecredit;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Records the selected refund and enables the save button while a row of
 * the refund table is selected.
 */
class SelectionChangeListener implements ListSelectionListener {
	final UnappliedRefundsDialog dialog;

	SelectionChangeListener(UnappliedRefundsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
        ListSelectionModel selModel = (ListSelectionModel) event.getSource();
        // Returns -1 when nothing is selected; in single selection mode the minimum is the one
        // selected view row.
        int selectedModelIndex = selModel.getMinSelectionIndex();
        if (selectedModelIndex != -1) {
        	// The date sort reorders rows, so view row 0 may be model row 3, and the table model
        	// is indexed by model rows.
        	int tableIndex = dialog.rowSorter.convertRowIndexToModel(selectedModelIndex);
			dialog.selectedRefund = dialog.tableModel.getRow(tableIndex);
			dialog.saveButton.setEnabled(true);
        } else {
        	dialog.saveButton.setEnabled(false);
        }
    }
	
}
