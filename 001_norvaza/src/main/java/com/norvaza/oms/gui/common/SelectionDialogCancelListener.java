/*
 * Stays bound to one AbstractSelectionDialog for its lifetime, adds no handling of its own, and
 * passes the event through unchanged.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's handleCancelButtonAction.
 */
class SelectionDialogCancelListener implements ActionListener {
    final AbstractSelectionDialog dialog;

    SelectionDialogCancelListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleCancelButtonAction(e);
    }
}
