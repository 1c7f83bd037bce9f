package com.norvaza.oms.gui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Keeps a dialog in front and repacked when it opens and when focus moves.
 */
class DialogFocusAdjuster extends WindowAdapter {

    final OMSDialog dialog;
    DialogFocusAdjuster(OMSDialog dialog) {
        this.dialog = dialog;
    }
    
    /** Throw the newly opened dialog to the front. */
    @Override
    public void windowOpened(WindowEvent evt) {
        // It only needs to be brought to the front once,
        // then I get rid of this silly listener.
        dialog.removeWindowListener(this);

        dialog.toFront();
        // Recalculate the dialog's size.
        dialog.pack();
    }

    /** Bring the newly focused dialog to the front. */
    @Override
    public void windowGainedFocus(WindowEvent evt) {
        // Each focus gain repacks, so size changes made while unfocused show up.
        dialog.toFront();
        dialog.pack();
    }

    /**
     * Losing focus also pulls the dialog forward, so it stays above other windows.
     */
    @Override
    public void windowLostFocus(WindowEvent evt) {
        dialog.toFront();
        dialog.pack();
    }
    
}
