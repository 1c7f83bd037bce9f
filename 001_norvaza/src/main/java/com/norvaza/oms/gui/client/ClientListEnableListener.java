/*
 * Button action that calls setAllUsersIncluded(true) on the journal filter panel each time it
 * fires, so the panel includes every user.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListEnableListener implements ActionListener {

	final private ClientJournalFilterPanel panel;

	ClientListEnableListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.setAllUsersIncluded(true);
	}
}
