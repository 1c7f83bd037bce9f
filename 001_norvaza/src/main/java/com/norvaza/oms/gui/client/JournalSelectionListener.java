/*
 * Keeps the client journal panel in step with the journal table's selection. On each selection
 * change it records the anchor row, then picks one of three cases: one row selected, none, or
 * several. For a single row it shows that row's HTML description and sets the edit, print and
 * delete buttons by row kind and user rights. It also records the selected appointment, forms
 * request or payment request in the panel's fields. Finally it stores the edit button's state in
 * editAllowed.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.payment.OnlinePaymentRequest;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.scheduling.common.EventInformation;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class JournalSelectionListener implements ListSelectionListener {

	final private ClientJournalPanel panel;

	JournalSelectionListener(final ClientJournalPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void valueChanged(final ListSelectionEvent e) {
		// The anchor index is saved as savedLeadRow; -1 means there is no anchor, which skips the
		// single-row branch.
		panel.savedLeadRow = ((ListSelectionModel)e.getSource()).getAnchorSelectionIndex();
		if ((panel.journalTable.getSelectedRowCount() == 1) &&
				(panel.savedLeadRow != -1)) {
			// The view index goes through the row sorter because the model's rows are in model
			// order, not the sorted or filtered view order.
			final int si = panel.rowSorter.convertRowIndexToModel(panel.savedLeadRow);
			final Object o = panel.journalTableModel.getRow(si);

			panel.htmlTemplate = panel.journalTableModel.getRowDescription(si);
			panel.detailEditorPane.setText(panel.htmlTemplate);
			if (o instanceof ClientJournalEntry) {
				final ClientJournalEntry e2 = (ClientJournalEntry)o;
				panel.detailEditorPane.setText(panel.journalTableModel.getRowDescription(si));
				panel.printButton.setEnabled(true);
				if (panel.selectedEntriesItem != null)
					panel.selectedEntriesItem.setEnabled(true);
				final boolean editWindow = ClientJournalPanel.isWithinEditWindow(e2.getEntryTime());
				// Editing a journal entry needs both conditions: the entry time is inside the
				// panel's edit window, and the current user either wrote the entry or holds
				// privilege 87.
				final boolean editAuth =  ((e2.getUserID().equals(OMSClient.getCurrentUser())) ||
						(panel.controller.getCurrentUser().hasPrivilege(87L)));
				panel.editButton.setEnabled(editWindow && editAuth);
				// Delete depends only on privilege 92, not on authorship or the edit window.
				panel.deleteButton.setEnabled(panel.controller.getCurrentUser().hasPrivilege(92L));
				panel.selectedEvent = null;
				panel.formsRequest = null;
				panel.onlinePaymentRequest = null;
			} else {
				// Among rows that are not journal entries only appointments can be edited, and
				// delete is never offered.
				panel.editButton.setEnabled((o instanceof EventInformation));
				panel.printButton.setEnabled(true);
				panel.deleteButton.setEnabled(false);
				if (panel.selectedEntriesItem != null)
					panel.selectedEntriesItem.setEnabled(true);
				// The field matching the row kind is set so later panel actions know which object
				// is selected.
				if (o instanceof EventInformation) {
					panel.selectedEvent = (EventInformation)o;
					panel.formsRequest = null;
				} else if (o instanceof FormsRequest) {
					panel.selectedEvent = null;
					panel.formsRequest = (FormsRequest)o;
				} else if (o instanceof OnlinePaymentRequest) {
					panel.selectedEvent = null;
					panel.formsRequest = null;
					panel.onlinePaymentRequest = (OnlinePaymentRequest)o;
				}
			}
		} else if (panel.journalTable.getSelectedRowCount() < 1) {
			// With nothing selected the detail pane is cleared and every action is disabled.
			panel.detailEditorPane.setText("");
			panel.editButton.setEnabled(false);
			panel.printButton.setEnabled(false);
			panel.deleteButton.setEnabled(false);
			if (panel.selectedEntriesItem != null)
				panel.selectedEntriesItem.setEnabled(false);
		} else if (panel.journalTable.getSelectedRowCount() > 1) {
			// With several rows selected only print and the selected-entries item stay enabled,
			// and the single-row selection fields are cleared.
			panel.detailEditorPane.setText("");
			panel.editButton.setEnabled(false);
			panel.deleteButton.setEnabled(false);
			panel.printButton.setEnabled(true);
			if (panel.selectedEntriesItem != null)
				panel.selectedEntriesItem.setEnabled(true);
			panel.selectedEvent = null;
			panel.formsRequest = null;
			panel.onlinePaymentRequest = null;
		}

		// Record the enabled state of the edit button
		// that was set above.
		panel.editAllowed = panel.editButton.isEnabled();
	}
}
