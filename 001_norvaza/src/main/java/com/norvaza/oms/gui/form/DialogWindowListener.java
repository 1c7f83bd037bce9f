/*
 * Routes the history dialog's window-closing event to closeDialog, so closing from the title bar
 * takes the close button's path.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {

    final FormsRequestHistoryDialog dialog;


    DialogWindowListener(FormsRequestHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.closeDialog(evt);
    }
}
