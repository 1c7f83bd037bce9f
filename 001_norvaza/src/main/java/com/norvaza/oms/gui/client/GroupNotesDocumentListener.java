/*
 * Keeps the notes dialog's OK button in step with the text by calling its propertyChange on every
 * insert and removal.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GroupNotesDocumentListener implements DocumentListener
{
	final EditClientGroupNotesDialog dialog;

	GroupNotesDocumentListener(EditClientGroupNotesDialog dialog)
	{
		this.dialog = dialog;
	}

	public void insertUpdate(DocumentEvent evt)
	{
		this.dialog.propertyChange(null);
	}

	public void removeUpdate(DocumentEvent evt)
	{
		this.dialog.propertyChange(null);
	}
	/**
	 * Attribute-only changes leave the text unchanged, so OK needs no recheck.
	 */
	public void changedUpdate(DocumentEvent evt) { }
}
