/*
 * Forwards the cancel button's action event from a JournalEntryDialog to that dialog's onCancel
 * method, unchanged.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalEntryCancelListener implements ActionListener {

	final JournalEntryDialog owner;

	JournalEntryCancelListener(JournalEntryDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		this.owner.onCancel(event);
	}
}
