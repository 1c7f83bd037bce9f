/*
 * Sends ListSelectionDialog window closing to dismiss, not onCancel, so the static results keep
 * their current values.
 */
package com.norvaza.oms.gui.aids;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ScanWindowListener extends WindowAdapter {

    final ListSelectionDialog dialog;

    ScanWindowListener(ListSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.dismiss(e);
    }

}
