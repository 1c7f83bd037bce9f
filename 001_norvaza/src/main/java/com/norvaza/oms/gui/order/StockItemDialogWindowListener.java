/*
 * Routes the window-closing event to resetAndDismiss, so closing the window clears the selection
 * like cancel.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StockItemDialogWindowListener extends WindowAdapter {
    StockItemDialogWindowListener(StockItemDialog stockItemDialog) {
        dialog = stockItemDialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.resetAndDismiss(e);
    }

    private final StockItemDialog dialog;
}
