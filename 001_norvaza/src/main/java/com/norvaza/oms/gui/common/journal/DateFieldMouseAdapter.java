/*
 * Hands each mouse click on the component it is attached to, with its event, to
 * JournalEntryDialog.showDatePopup.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DateFieldMouseAdapter extends MouseAdapter {

	final JournalEntryDialog owner;

	DateFieldMouseAdapter(JournalEntryDialog journalentrydialog) {
		this.owner = journalentrydialog;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		this.owner.showDatePopup(e);
	}
}
