package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListSaveListener implements ActionListener {

	final private ClientJournalFilterPanel panel;

	ClientListSaveListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Forwards every action, with its event, to handleSaveClientList.
		panel.onShowInactiveEntryTypesChanged(e);
	}
}
