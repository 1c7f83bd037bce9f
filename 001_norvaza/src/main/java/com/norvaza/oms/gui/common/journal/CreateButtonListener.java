/*
 * Forwards a click on the create button to JournalEntriesDialog.requestCreate, which records the
 * create request and closes the dialog.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateButtonListener implements ActionListener {

	final JournalEntriesDialog owner;

	CreateButtonListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.requestCreate(event);
	}
}
