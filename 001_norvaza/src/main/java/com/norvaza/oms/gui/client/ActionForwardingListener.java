/*
 * Holds one ClientNoteDialog reference, fixed at construction, and relays each action event
 * straight to its onCloseAction without inspecting or filtering the event.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to ClientNoteDialog.onCloseAction.
 */
class ActionForwardingListener implements ActionListener {
    final ClientNoteDialog dialog;

    ActionForwardingListener(ClientNoteDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseAction(evt);
    }
}
