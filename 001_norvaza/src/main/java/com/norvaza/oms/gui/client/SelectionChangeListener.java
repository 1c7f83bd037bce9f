package com.norvaza.oms.gui.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
	/**
	 * the dialog whose OK button is updated
	 */
	final PatientDocumentDialog owner;

	/**
	 * @param patientDocumentDialog the dialog whose OK button is updated
	 */
	SelectionChangeListener(PatientDocumentDialog patientDocumentDialog) {
		owner = patientDocumentDialog;
	}
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Runs on every selection event, including adjusting ones, so the OK button tracks the
		// current selection.
		owner.updateOkButton();
	}
}
