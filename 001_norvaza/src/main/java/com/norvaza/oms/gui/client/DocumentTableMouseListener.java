/*
 * Relays each mouse click on the document table to the owning dialog, whose toggleRowOnClick flips
 * the selected row's checked state and refreshes the OK button.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DocumentTableMouseListener extends MouseAdapter {

	final PatientDocumentDialog owner;
	/**
	 * @param patientDocumentDialog the dialog whose rows are toggled
	 */
	DocumentTableMouseListener(PatientDocumentDialog patientDocumentDialog) {
		super();
		owner = patientDocumentDialog;
	}
	@Override
	public void mouseClicked(MouseEvent mouseEvent) {
		owner.toggleRowOnClick(mouseEvent);
	}
}
