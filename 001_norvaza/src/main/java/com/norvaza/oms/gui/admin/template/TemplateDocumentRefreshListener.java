/*
 * Calls TemplateDialog.propertyChange with a null event whenever text is inserted into or removed
 * from the document it listens to; attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TemplateDocumentRefreshListener implements DocumentListener {

	final TemplateDialog dialog;

	TemplateDocumentRefreshListener(TemplateDialog dialog) {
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
