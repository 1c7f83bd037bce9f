/*
 * Sends clicks, presses and releases on the linked table to
 * JournalEntriesDialog.onLinkedTableMouse. Handling all three catches the popup trigger, whichever
 * of these events the platform reports it on.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkedTableMouseAdapter extends MouseAdapter {

	final JournalEntriesDialog owner;

	LinkedTableMouseAdapter(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
		owner.onLinkedTableMouse(mouseevent);
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		owner.onLinkedTableMouse(mouseevent);
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		owner.onLinkedTableMouse(mouseevent);
	}
}
