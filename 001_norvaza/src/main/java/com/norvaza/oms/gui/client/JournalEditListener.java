/*
 * Action listener that asks the client journal panel to edit its selected entry, passing along the
 * triggering event.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JournalEditListener implements ActionListener {

	final private ClientJournalPanel panel;

	JournalEditListener(final ClientJournalPanel paramPanel) {
		panel = paramPanel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.editSelectedEntry(e);
	}

}
