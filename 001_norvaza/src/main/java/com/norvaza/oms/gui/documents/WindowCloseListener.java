/*
 * Turns a window-closing request on the scan dialog into a call to its closeDialog, passing the
 * event along.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {

    final ScanDialog owner;

    WindowCloseListener(ScanDialog scanDialog) {
        owner = scanDialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        owner.closeDialog(event);
    }
}
