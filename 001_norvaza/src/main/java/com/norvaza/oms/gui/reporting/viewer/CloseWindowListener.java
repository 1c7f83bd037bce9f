/*
 * Routes a NotesEditorDialog's window-closing event back to that dialog's closeEditor, so closing
 * the window behaves like Cancel and saves nothing.
 */
package com.norvaza.oms.gui.reporting.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CloseWindowListener extends WindowAdapter {

    final NotesEditorDialog owner;

    CloseWindowListener(NotesEditorDialog dialog) {
        super();
        this.owner = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        this.owner.closeEditor(e);
    }
}
