/*
 * Action listener that asks the client journal panel to create a new entry, passing along the
 * triggering event.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalNewEntryListener implements ActionListener {

	final private ClientJournalPanel panel;

	JournalNewEntryListener(final ClientJournalPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.createNewEntry(e);
	}

}
