/*
 * Sends the window's close control to ClientAldDialog.close, so the parent is re-enabled just as
 * it is on Cancel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final ClientAldDialog dialog;

    WindowCloseListener(ClientAldDialog dialog) {

        this.dialog = dialog;

    }

    public void windowClosing(WindowEvent evt) {
        this.dialog.close(evt);
    }
}
