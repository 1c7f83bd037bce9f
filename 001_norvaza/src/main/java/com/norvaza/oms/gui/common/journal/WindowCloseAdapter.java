/*
 * Calls JournalEntryDialog.closeDialog when the user closes the window, so a title-bar close goes
 * through the dialog's own close handling.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter {

	final JournalEntryDialog owner;

	WindowCloseAdapter(JournalEntryDialog journalentrydialog) {
		this.owner = journalentrydialog;
	}

	@Override
	public void windowClosing(WindowEvent event) {
		this.owner.closeDialog(event);
	}
}
