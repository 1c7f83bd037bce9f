/*
 * Routes the window-closing event from the title bar's close control to the dialog's close method,
 * so it hides and disposes like Cancel.
 */
package com.norvaza.oms.gui.il.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BranchWindowCloseListener extends WindowAdapter {

    final BranchPaymentDialog dialog;

    BranchWindowCloseListener(BranchPaymentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        dialog.close(evt);
    }

}
