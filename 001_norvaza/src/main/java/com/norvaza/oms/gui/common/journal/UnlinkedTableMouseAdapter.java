/*
 * Sends clicks, presses and releases on the unlinked table to
 * JournalEntriesDialog.onUnlinkedTableMouse. Handling all three catches the popup trigger,
 * whichever of these events the platform reports it on.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UnlinkedTableMouseAdapter extends MouseAdapter {

	final JournalEntriesDialog owner;

	UnlinkedTableMouseAdapter(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void mouseClicked(MouseEvent mouseevent) {
		owner.onUnlinkedTableMouse(mouseevent);
	}

	@Override
	public void mousePressed(MouseEvent mouseevent) {
		owner.onUnlinkedTableMouse(mouseevent);
	}

	@Override
	public void mouseReleased(MouseEvent mouseevent) {
		owner.onUnlinkedTableMouse(mouseevent);
	}
}
