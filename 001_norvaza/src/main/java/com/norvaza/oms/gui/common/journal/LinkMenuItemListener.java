/*
 * Lets the popup menu's link item call JournalEntriesDialog.linkSelected directly with null, which
 * moves the selected unlinked rows into the linked list.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkMenuItemListener implements ActionListener {

	final JournalEntriesDialog owner;

	LinkMenuItemListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.linkSelected(null);
	}
}
