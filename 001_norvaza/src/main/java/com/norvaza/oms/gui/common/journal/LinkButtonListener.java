/*
 * Sends the link button's click to JournalEntriesDialog.onLinkClicked, which moves the selected
 * unlinked entries into the linked table.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkButtonListener implements ActionListener {

	final JournalEntriesDialog owner;

	LinkButtonListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.onLinkClicked(event);
	}
}
