/*
 * Adapts ActionListener callbacks into calls on a fixed ClientJournalEntryTypeDialog, given at
 * construction; the listener keeps no state apart from that owner reference.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays every action event to the owning dialog's onCancelClicked.
 */
class ClientJournalEntryTypeCancelListener implements ActionListener {

	final ClientJournalEntryTypeDialog owner;

	ClientJournalEntryTypeCancelListener(ClientJournalEntryTypeDialog owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.onCancelClicked(e);
	}
}
