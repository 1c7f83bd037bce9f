/*
 * Routes the window-close request of a multi-signature dialog to its onClose, which re-enables and
 * refocuses the parent before disposing.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MultiSignatureCloseListener extends WindowAdapter {
    final MultiSignatureDialog dialog;

    MultiSignatureCloseListener(MultiSignatureDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.onClose(e);
    }
}
