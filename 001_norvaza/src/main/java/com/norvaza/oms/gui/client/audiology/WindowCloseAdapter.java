package com.norvaza.oms.gui.client.audiology;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the window from its frame closes the ICD code dialog the same way as its buttons.
 */
class WindowCloseAdapter extends WindowAdapter {

    final ICDCodeSelectionDialog owner;

    WindowCloseAdapter(ICDCodeSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.closeDialog(e);
    }
}
