package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientListDoubleClickListener extends MouseAdapter {

	final private ClientJournalFilterPanel panel;

	ClientListDoubleClickListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// Every click goes to onShowClientDetails. The click count is left to the panel to check.
		panel.onEntryTypeTableClicked(e);
	}
}
