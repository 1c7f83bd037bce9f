/*
 * Turns a window-closing request into a call to the dialog's closeDialog; other window events fall
 * through to WindowAdapter's empty defaults.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AidDetailsDialogWindowListener extends WindowAdapter {

    final AidDetailsDialog owner;

    AidDetailsDialogWindowListener(AidDetailsDialog aiddetailsdialog) {
        super();
        owner = aiddetailsdialog;
    }

    @Override
    public void windowClosing(WindowEvent windowevent) {
        owner.closeDialog(windowevent);
    }



}
