/*
 * Keeps panel.invoice in step with the table selection. A selected row enables the edit and client
 * details buttons; an empty selection disables both and clears invoice.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tracks the selected invoice and enables the buttons that need one */
class RowSelectionListener implements ListSelectionListener {
	ThirdPartyReceivablesPanel panel;

	RowSelectionListener(ThirdPartyReceivablesPanel panel) {
		this.panel = panel;
	}
	@Override
	public void valueChanged(ListSelectionEvent event) {
		int viewRow = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
		if (viewRow != -1) {
			// Sorting or filtering makes view and model indexes differ, so view row 0 may be model
			// row 5.
			int modelRow = panel.rowSorter.convertRowIndexToModel(viewRow);
			panel.invoice = panel.receivablesModel.getInvoice(modelRow);
			panel.editDetailsButton.setEnabled(true);
			panel.clientDetailsButton.setEnabled(true);
		}
		else {
			panel.editDetailsButton.setEnabled(false);
			panel.clientDetailsButton.setEnabled(false);
			panel.invoice = null;
		}
	}
}
