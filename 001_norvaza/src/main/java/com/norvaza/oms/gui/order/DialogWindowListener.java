/*
 * Sends the window-close request of a RemoveAldDialog to its close method, so the close box acts
 * like Cancel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final RemoveAldDialog dialog;

    DialogWindowListener(final RemoveAldDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(final WindowEvent event) {
        dialog.close(event);
    }
}
