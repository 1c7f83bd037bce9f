/*
 * Keeps the clawback dialog's selected transaction in step with the table. On each selection
 * change it maps the selected view row through the row sorter to a model row, stores that row's
 * transaction on the dialog, then recomputes the totals.
 */
package com.norvaza.oms.gui.us.billing;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
    final ClawbackDialog dialog;

	TableSelectionListener(ClawbackDialog dialog) {
		this.dialog = dialog;
	}

	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		// When nothing is selected the previous selectedTransaction stays, but totals are still
		// recomputed below.
		if (((ListSelectionModel) listSelectionEvent.getSource()).getMinSelectionIndex() != -1) {
			// The sorter reorders rows, so the view index must be converted before it is used with
			// the model.
			this.dialog.selectedTransaction = this.dialog.paymentTableModel
					.getTransactionAt(this.dialog.rowSorter.convertRowIndexToModel( this.dialog.table.getSelectedRow()));
		}
		this.dialog.refreshTotals();
	}

}
