/*
 * Routes the window-close request of a signature dialog to its onClose, which deactivates the
 * tablet before disposing the dialog.
 */
package com.norvaza.oms.gui.reporting.signing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SignatureDialogCloseListener extends WindowAdapter {
    final SignatureDialog dialog;

    SignatureDialogCloseListener(SignatureDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.onClose(e);
    }
}
