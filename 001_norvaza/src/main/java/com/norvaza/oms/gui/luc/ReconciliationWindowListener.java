/*
 * Routes the reconciliation dialog's window-close request to closeDialog, so the close box acts
 * like Cancel: the parent is re-enabled and the dialog disposed.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ReconciliationWindowListener extends WindowAdapter {
    final ReconciliationDialog dialog;

    ReconciliationWindowListener(ReconciliationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.closeDialog(evt);
    }
}
