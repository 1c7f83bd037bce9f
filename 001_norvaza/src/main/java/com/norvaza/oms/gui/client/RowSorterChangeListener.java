package com.norvaza.oms.gui.client;

import javax.swing.SwingUtilities;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

class RowSorterChangeListener implements RowSorterListener {
	/**
	 * the dialog whose sorter is watched
	 */
	final PatientDocumentDialog owner;

	/**
	 * @param patientDocumentDialog the dialog whose sorter is watched
	 */
	RowSorterChangeListener(PatientDocumentDialog patientDocumentDialog) {
		owner = patientDocumentDialog;
	}
	@Override
	public void sorterChanged(RowSorterEvent e) {

		// if we're down to one entry, highlight and default to it
		if (owner.rowSorter3.getViewRowCount() == 1) {
			// Deferred so the row is selected after the sorter has finished updating the view.
			SwingUtilities.invokeLater(new SelectFirstRowRunnable(this));
		}
	}
}
