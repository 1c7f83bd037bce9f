/*
 * Re-runs the email dialog's save check on every insertion into or removal from the name field's
 * text, by calling propertyChange with a null event; changedUpdate does nothing, so attribute-only
 * changes are ignored.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EmailNameDocumentListener implements DocumentListener {

	final EmailTemplateDialog dialog;

	EmailNameDocumentListener(EmailTemplateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void changedUpdate(DocumentEvent de) {}

	@Override
	public void insertUpdate(DocumentEvent de) {
		dialog.propertyChange(null);
	}

	@Override
	public void removeUpdate(DocumentEvent de) {
		dialog.propertyChange(null);
	}

}
