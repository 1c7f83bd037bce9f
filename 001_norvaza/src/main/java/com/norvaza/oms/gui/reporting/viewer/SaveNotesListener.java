/*
 * Forwards a Save button click to its NotesEditorDialog's saveNotes, which writes the edited text
 * back and closes the dialog.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveNotesListener implements ActionListener {

    final NotesEditorDialog owner;

    SaveNotesListener(NotesEditorDialog dialog) {
        this.owner = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.saveNotes(e);
    }
}
