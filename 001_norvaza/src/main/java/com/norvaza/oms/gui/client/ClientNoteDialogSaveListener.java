package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Save button: forwards to the dialog, which stores the note and its type.
 */
class ClientNoteDialogSaveListener implements ActionListener {

    final ClientNoteDialog owner;

    ClientNoteDialogSaveListener(ClientNoteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.save(e);
    }
}
