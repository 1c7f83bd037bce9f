/*
 * Re-evaluates the note dialog's save button and note colors after each text insertion or removal;
 * changedUpdate, which reports attribute changes only, does nothing.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ClientNoteDialogDocumentListener implements DocumentListener {

    final ClientNoteDialog dialog;

    ClientNoteDialogDocumentListener(ClientNoteDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }

    public void removeUpdate(DocumentEvent e) {
        dialog.updateSaveButton();
    }

    public void changedUpdate(DocumentEvent e) {
    }

}
