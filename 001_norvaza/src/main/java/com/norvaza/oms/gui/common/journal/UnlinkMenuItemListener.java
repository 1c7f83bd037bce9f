/*
 * Routes the popup menu's unlink item to JournalEntriesDialog.unlinkSelected with null, which
 * moves the selected linked rows to the unlinked list.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UnlinkMenuItemListener implements ActionListener {

	final JournalEntriesDialog owner;

	UnlinkMenuItemListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.unlinkSelected(null);
	}
}
