/*
 * Action listener on the journal filter panel's show-inactive-entry-types control that hands each
 * event to the panel, which decides what to show.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListShowInactiveEntryTypesListener implements ActionListener {

	final private ClientJournalFilterPanel panel;

	ClientListShowInactiveEntryTypesListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Forwards every action, with its event, to onShowInactiveEntryTypesChanged.
		panel.onShowInactiveEntryTypesChanged(e);
	}
}
