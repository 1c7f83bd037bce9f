package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Create journal note menu item: opens the journal entry dialog for a new note, linked to no status.
 */
class EntryActionListener implements ActionListener {

    final ClientAudiologyPanel owner;

    EntryActionListener(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openJournalEntryDialog(null, null);
    }
}
