/*
 * Passes the AidOrderBrowserDialog's window-closing event to dismiss, so the close box re-enables
 * the parent just as Cancel does.
 */
package com.norvaza.oms.gui.aids;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReceiveWindowListener extends WindowAdapter {

    final AidOrderBrowserDialog dialog;

    ReceiveWindowListener(AidOrderBrowserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.dismiss(e);
    }

}
