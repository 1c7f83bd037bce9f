/*
 * Forwards the transfer dialog's window-closing event to onWindowClosing, so closing the window
 * runs the same closeDialog path as Cancel.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final TransferEventsDialog dialog;

    DialogWindowListener(TransferEventsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        dialog.onWindowClosing(event);
    }
}
