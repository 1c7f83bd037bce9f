package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditorMouseClickListener extends MouseAdapter {
    final RecallEditDialog editor;
    EditorMouseClickListener(RecallEditDialog editor) {
        this.editor = editor;
    }

    /**
     * Every click, of any button, is forwarded to showDatePopup.
     */
    public void mouseClicked(final MouseEvent e) {
        editor.showDatePopup(e);
    }
}
