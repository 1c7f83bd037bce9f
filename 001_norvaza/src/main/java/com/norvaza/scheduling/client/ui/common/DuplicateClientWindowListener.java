/*
 * Routes the window's close request through the duplicate-client dialog's closeDialog, which
 * re-enables and refocuses the parent.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DuplicateClientWindowListener extends WindowAdapter {
    final DuplicateClientDialog dialog;

    DuplicateClientWindowListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.closeDialog(e);
    }
}
