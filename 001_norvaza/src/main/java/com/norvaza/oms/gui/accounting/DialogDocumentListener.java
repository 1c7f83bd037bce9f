/*
 * Forwards every insert, remove and attribute change in a watched document to
 * CreditIssueDialog.updateSaveButtonState, so the Save button tracks what is typed.
 */
package com.norvaza.oms.gui.accounting;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DialogDocumentListener implements DocumentListener {
	final CreditIssueDialog dialog;

	DialogDocumentListener(CreditIssueDialog dialog) {
		this.dialog = dialog;
	}

	public void insertUpdate(DocumentEvent evt) {
		dialog.updateSaveButtonState();
	}

	public void removeUpdate(DocumentEvent evt) {
		dialog.updateSaveButtonState();
	}

	public void changedUpdate(DocumentEvent evt) {
		dialog.updateSaveButtonState();
	}
}
