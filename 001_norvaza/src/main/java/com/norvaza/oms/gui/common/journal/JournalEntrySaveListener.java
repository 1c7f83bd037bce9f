/*
 * Hands the save button's action event to JournalEntryDialog.onSave, so the dialog itself handles
 * the save.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalEntrySaveListener implements ActionListener {

	final JournalEntryDialog owner;

	JournalEntrySaveListener(JournalEntryDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.owner.onSave(e);
	}
}
