/*
 * Selection handler that keeps the panel's selected transaction and three buttons in step with the
 * first selected row of the sales-history table.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SalesHistorySelectionListener implements ListSelectionListener {
	SalesHistorySelectionListener(InsurerSalesHistoryPanel owner) {
		this.panel = owner;
	}

	final InsurerSalesHistoryPanel panel;

	/** {@inheritDoc} */
	@Override
	@SuppressWarnings("synthetic-access")
	public void valueChanged(ListSelectionEvent ev) {
		ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
		int index = lsm.getMinSelectionIndex();
		if (index != -1) {
			// The index is in view order, so it goes through the panel's row sorter before the
			// model lookup; when sorted, view row 0 may be model row 5.
			index = panel.rowSorter.convertRowIndexToModel(index);
			panel.selectedTransaction = panel.historyModel.getTransactionAt(index); 
			// Details is enabled for types 1, 2 and 6, the return and edit-invoice buttons only
			// for type 1; an empty selection disables all three and clears the selected
			// transaction.
			panel.transactionDetailsButton.setEnabled(
					panel.selectedTransaction.getTransactionType() == 1 ||
					panel.selectedTransaction.getTransactionType() == 2 ||
					panel.selectedTransaction.getTransactionType() == 6);
			
			if (panel.selectedTransaction.getTransactionType() == 1)
			{
				panel.returnItemsButton.setEnabled(true);
				panel.editInvoicesButton.setEnabled(true);
			}
			else
			{
				panel.returnItemsButton.setEnabled(false);
				panel.editInvoicesButton.setEnabled(false);
			}
			
		} else {
			panel.transactionDetailsButton.setEnabled(false);
			panel.returnItemsButton.setEnabled(false);
			panel.editInvoicesButton.setEnabled(false);
			panel.selectedTransaction = null;
		}
	}
}
