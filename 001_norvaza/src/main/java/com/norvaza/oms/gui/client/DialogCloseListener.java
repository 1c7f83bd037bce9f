/*
 * Sends the duplicate-client dialog's window-closing event to closeDialog, so the parent is
 * re-enabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
    final DuplicateClientDialog dialog;

    DialogCloseListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.closeDialog(e);
    }
}
