/*
 * Routes a frame close request to closeDialog, which hides and disposes the dialog without setting
 * cancelled or saved.
 */
package com.norvaza.oms.gui.common.textsnippet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final TextSnippetDialog dialog;

    WindowCloseListener(TextSnippetDialog textSnippetDialog) {
        this.dialog = textSnippetDialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.closeDialog(evt);
    }
}
