package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorCancelDelegateListener implements ActionListener {
    final RecallEditDialog editor;
    EditorCancelDelegateListener(RecallEditDialog editor) {
        this.editor = editor;
    }
    /**
     * Every action event is handed to the editor's onCancel.
     */
    public void actionPerformed(ActionEvent e) {
        editor.onCancel(e);
    }
}
