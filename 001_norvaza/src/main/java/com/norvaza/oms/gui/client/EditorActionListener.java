/*
 * Forwards each action event, unchanged, to the recall edit dialog's onTypeChanged.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionListener implements ActionListener {
    final RecallEditDialog editor;

    EditorActionListener(RecallEditDialog editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        editor.onTypeChanged(event);
    }
}
