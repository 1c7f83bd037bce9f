package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientListEntryTypeClickListener extends MouseAdapter {

	final private ClientJournalFilterPanel panel;

	ClientListEntryTypeClickListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// Every click goes to onEntryTypeTableClicked. The click count is left to the panel to check.
		panel.onEntryTypeTableClicked(e);
	}
}
