/*
 * Forwards the edit button's action to JournalEntriesDialog.requestEdit, which sets the edit flag
 * and closes the dialog for the caller.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonListener implements ActionListener {

	final JournalEntriesDialog owner;

	EditButtonListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.requestEdit(event);
	}
}
