/*
 * Re-checks the dialog's send rule on every text insertion or removal in each document it is
 * registered on.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tracks dialog state for each document event. */
class ValidationDocumentListener implements DocumentListener {
	final AbstractMessageDetailsDialog dialog;

	ValidationDocumentListener(AbstractMessageDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		dialog.updateSendButton();
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		dialog.updateSendButton();
	}

	/**
	 * Attribute-only changes leave the text unchanged, so they cannot affect whether sending is
	 * allowed.
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		// NO OP
	}
}
