/*
 * Forwards a Cancel button's action event to its NotesEditorDialog, which closes the editor
 * without saving.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelClickListener implements ActionListener {

	final NotesEditorDialog owner;

	CancelClickListener(NotesEditorDialog dialog) {
		this.owner = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		this.owner.onCancel(e);
	}
}
