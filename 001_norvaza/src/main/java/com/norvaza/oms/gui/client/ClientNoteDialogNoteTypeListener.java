/*
 * Ties one note type to one colored type button: a click passes that fixed type to selectNoteType,
 * which stores it and refreshes the save button.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.NoteType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientNoteDialogNoteTypeListener implements ActionListener {

    final NoteType noteType;
    final ClientNoteDialog dialog;

    ClientNoteDialogNoteTypeListener(ClientNoteDialog dialog, NoteType noteType) {
        this.dialog = dialog;
        this.noteType = noteType;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.selectNoteType(e, noteType);
    }

}
