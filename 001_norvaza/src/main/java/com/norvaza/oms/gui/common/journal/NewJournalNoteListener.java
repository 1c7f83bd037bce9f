/*
 * Connects the drop-down's journal note item to JournalEntriesDialog.requestCreate, so it has the
 * same outcome as the plain create button.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewJournalNoteListener implements ActionListener {

	final JournalEntriesDialog owner;

	NewJournalNoteListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.requestCreate(e);
	}
}
