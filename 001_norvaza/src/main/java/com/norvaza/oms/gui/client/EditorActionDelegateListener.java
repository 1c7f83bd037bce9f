package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorActionDelegateListener implements ActionListener {
    final RecallEditDialog editor;
    EditorActionDelegateListener(RecallEditDialog editor) {
        this.editor = editor;
    }
    /**
     * Every action event is handed to the editor's onSave.
     */
    public void actionPerformed(ActionEvent e) {
        editor.onSave(e);
    }
}
