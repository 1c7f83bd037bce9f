/*
 * Button action that calls setAllUsersIncluded(false) on the journal filter panel each time it
 * fires, so the panel stops including every user.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListDisableListener implements ActionListener {

	final private ClientJournalFilterPanel panel;

	ClientListDisableListener(final ClientJournalFilterPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.setAllUsersIncluded(false);
	}
}
