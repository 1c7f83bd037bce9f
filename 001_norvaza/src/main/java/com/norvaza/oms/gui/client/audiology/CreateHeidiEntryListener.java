package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Create with Heidi menu item: opens the session dialog for a new audiology entry, linked to no existing status.
 */
class CreateHeidiEntryListener implements ActionListener {

    final ClientAudiologyPanel owner;

    CreateHeidiEntryListener(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.openAudiologyStatusDialog(e, false);
    }
}
