/*
 * Routes the note dialog's window-closing event to its close method, which re-enables the parent
 * and disposes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClientNoteDialogWindowListener extends WindowAdapter {

    final ClientNoteDialog dialog;

    ClientNoteDialogWindowListener(ClientNoteDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.close(e);
    }

}
