/*
 * Re-checks whether the recall edit dialog's save action should be enabled on every kind of
 * document change, attribute changes included.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RefreshOnEditListener implements DocumentListener {
    final RecallEditDialog editor;
    RefreshOnEditListener(RecallEditDialog editor) {
        this.editor = editor;
    }
    public void insertUpdate(DocumentEvent e) {
        editor.updateSaveEnabled();
    }
    public void removeUpdate(DocumentEvent e) {
        editor.updateSaveEnabled();
    }
    public void changedUpdate(DocumentEvent e) {
        editor.updateSaveEnabled();
    }
}
