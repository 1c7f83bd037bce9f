/*
 * Forwards a click on the notes dialog's OK button to saveNotes, which stores the edited note and
 * closes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoteSaveListener implements ActionListener
{
	final EditClientGroupNotesDialog dialog;

	NoteSaveListener(EditClientGroupNotesDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		this.dialog.saveNotes(evt);
	}
}
