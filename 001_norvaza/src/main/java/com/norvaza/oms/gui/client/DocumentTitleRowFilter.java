/*
 * Hides document-table rows whose first-column item wraps a patient document without the dialog's
 * search text in its title, comparing in lower case.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.document.GenericPatientDocument;
import com.norvaza.oms.gui.common.SelectableItem;

import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

class DocumentTitleRowFilter extends RowFilter<DefaultTableModel, Object> {
	final PatientDocumentDialog owner;

	/**
	 * @param patientDocumentDialog the dialog holding the filter text
	 */
	DocumentTitleRowFilter(PatientDocumentDialog patientDocumentDialog) {
		super();
		owner = patientDocumentDialog;
	}
	/**
	 * Match filter text
	 */
	@Override
	public boolean include(Entry entry) {

		boolean match = false;
		Object selectableItem = entry.getValue(0);
		// Rows without a SelectableItem stay hidden. Empty search text keeps every document row,
		// and "Rep" matches "Audiogram report".
		if (selectableItem instanceof SelectableItem) {
			GenericPatientDocument doc = (GenericPatientDocument)((SelectableItem)selectableItem).getValue();
			match = doc.getTitle().toLowerCase().contains(owner.tableController.getText().toLowerCase());
		}

		return match;
	}
}
