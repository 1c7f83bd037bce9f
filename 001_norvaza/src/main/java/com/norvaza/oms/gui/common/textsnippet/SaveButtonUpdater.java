/*
 * Enables or disables the dialog's Save button after each text insertion or removal in the
 * description, using isInputValid.
 */
package com.norvaza.oms.gui.common.textsnippet;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SaveButtonUpdater implements DocumentListener {
    final TextSnippetDialog dialog;

    SaveButtonUpdater(TextSnippetDialog parent) {
        this.dialog = parent;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        dialog.saveButton.setEnabled(dialog.isInputValid());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        dialog.saveButton.setEnabled(dialog.isInputValid());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        // Ignored.
    }
}
