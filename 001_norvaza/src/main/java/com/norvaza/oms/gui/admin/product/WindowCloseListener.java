/*
 * Sends title-bar close requests to TripPricingEditDialog.closeDialog, which re-enables the
 * parent, then hides and disposes the dialog.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    final TripPricingEditDialog dialog;

    WindowCloseListener(TripPricingEditDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.closeDialog(e);
    }
}
