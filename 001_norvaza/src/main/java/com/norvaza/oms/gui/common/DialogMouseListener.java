/*
 * Calls toggleSelectedRow on the dialog for every mouse click without passing the event, so click
 * position and count are ignored.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DialogMouseListener extends MouseAdapter {
    final AbstractSelectionDialog dialog;

    DialogMouseListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.toggleSelectedRow();
    }
}
