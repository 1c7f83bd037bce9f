package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditorAssigneeDelegateListener implements ActionListener {
    final RecallEditDialog editor;
    EditorAssigneeDelegateListener(RecallEditDialog editor) {
        this.editor = editor;
    }
    /**
     * Every action event is handed to the editor's onFieldChanged.
     */
    public void actionPerformed(ActionEvent e) {
        editor.onFieldChanged(e);
    }
}
