/*
 * Passes window-closing events to the dialog's closeDialog; other window events keep
 * WindowAdapter's empty defaults.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowCloseListener extends WindowAdapter {
    final AbstractSelectionDialog dialog;

    DialogWindowCloseListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.closeDialog(e);
    }
}
