package com.norvaza.oms.gui.common.journal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkedPanelMouseAdapter extends MouseAdapter {

	final JournalEntryDialog owner;

	LinkedPanelMouseAdapter(JournalEntryDialog journalentrydialog) {
		this.owner = journalentrydialog;
	}

	/**
	 * Only clicks are handled; press and release keep MouseAdapter's empty defaults.
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		this.owner.showDatePopup(e);
	}
}
