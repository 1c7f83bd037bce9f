/*
 * Routes the recall edit dialog's window-closing event to its closeDialog method.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {
    final RecallEditDialog editor;
    CloseWindowListener(RecallEditDialog editor) {
        this.editor = editor;
    }
    public void windowClosing(WindowEvent e) {
        editor.closeDialog(e);
    }
}
