/*
 * Turns each action event into a call to the owning ClientJournalEntryTypeDialog's onSaveClicked,
 * passing the event on unchanged; the owner is fixed when the listener is built.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientJournalEntryTypeSaveListener implements ActionListener {

	final ClientJournalEntryTypeDialog owner;

	ClientJournalEntryTypeSaveListener(ClientJournalEntryTypeDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onSaveClicked(e);
	}
}
