/*
 * Connects the drop-down's second menu item to JournalEntriesDialog.requestHeidiEntry, which sets
 * heidiEntryRequested and closes the dialog.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewHeidiEntryListener implements ActionListener {

	final JournalEntriesDialog owner;

	NewHeidiEntryListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.owner.requestHeidiEntry(e);
	}
}
