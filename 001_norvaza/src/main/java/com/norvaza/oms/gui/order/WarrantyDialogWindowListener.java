/*
 * Treats closing the dialog from its window frame like Cancel: handleWindowClosing empties the aid
 * list and disposes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WarrantyDialogWindowListener extends WindowAdapter {
    final WarrantyDatesDialog dialog;

    WarrantyDialogWindowListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent event) {
        WarrantyDatesDialog.handleWindowClosing(dialog, event);
    }
}
