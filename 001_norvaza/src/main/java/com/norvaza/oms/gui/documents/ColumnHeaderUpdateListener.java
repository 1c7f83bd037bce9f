/*
 * Switches two table column headers between the added and deleted labels to match the deleted
 * toggle, then reloads the documents.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Update when deleted status changes. */
class ColumnHeaderUpdateListener implements ActionListener {
	final ClientDocumentsPanel panel;

	ColumnHeaderUpdateListener(ClientDocumentsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		String addedAtLabel = ClientDocumentsPanel.labels.getString(panel.deletedToggle.isSelected() ? "DATE_DELETED_COLUMN_LABEL" : "DATE_ADDED_COLUMN_LABEL");
		String addedByLabel = ClientDocumentsPanel.labels.getString(panel.deletedToggle.isSelected() ? "DELETED_BY_COLUMN_LABEL" : "ADDED_BY_COLUMN_LABEL");
		// getColumn works on view positions, so the headers at positions 0 and 5 are relabelled,
		// even if the user has dragged columns into a different order.
		panel.documentTable.getColumnModel().getColumn(0).setHeaderValue(addedAtLabel);
		panel.documentTable.getColumnModel().getColumn(5).setHeaderValue(addedByLabel);
		// Reloading afterwards keeps the table's contents in step with what the new headers
		// describe.
		panel.refreshDocuments();
	}
}
