/*
 * Like the other close listener, relays each action event unexamined to onCloseAction on the
 * ClientNoteDialog fixed at construction.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to ClientNoteDialog.onCloseAction.
 */
class OkActionListener implements ActionListener {
    final ClientNoteDialog dialog;

    OkActionListener(ClientNoteDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseAction(evt);
    }
}
