package com.norvaza.oms.gui.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for actions performed within the return dialog window.
 *
 */
class ReturnDialogWindowAdapter extends WindowAdapter {

    final ReturnToStockDialog panel;

    ReturnDialogWindowAdapter(ReturnToStockDialog adapter) {
        this.panel = adapter;
    }

    /**
     * Closes the dialog when the window is closing.
     */
    @Override
    public void windowClosing(WindowEvent evt) {
        // Closing from the title bar uses the same closeDialog as OK, but does not process the
        // stock aids.
        panel.closeDialog(evt);
    }
}
