/*
 * Routes the popup menu's edit item to JournalEntriesDialog.requestEdit with null, which works
 * because that method never reads its event argument.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditMenuItemListener implements ActionListener {

	final JournalEntriesDialog owner;

	EditMenuItemListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.requestEdit(null);
	}
}
