/*
 * Relays text insertions and removals in a Swing document to EmailTemplateDialog.propertyChange
 * with a null event, so the dialog reacts to every edit; attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.admin.template;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards document change notifications to an EmailTemplateDialog
 */
class DocumentChangeForwarder implements DocumentListener {
	final EmailTemplateDialog target;

	DocumentChangeForwarder(EmailTemplateDialog target) {
		this.target = target;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		target.propertyChange(null);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		target.propertyChange(null);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
	}
}
