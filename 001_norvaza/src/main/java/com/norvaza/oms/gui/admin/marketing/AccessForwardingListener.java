package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays every action event to the owning dialog's handleAction.
 */
class AccessForwardingListener implements ActionListener {

	final ClientJournalEntryTypeDialog owner;

	AccessForwardingListener(ClientJournalEntryTypeDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onCancelClicked(e);
	}
}
