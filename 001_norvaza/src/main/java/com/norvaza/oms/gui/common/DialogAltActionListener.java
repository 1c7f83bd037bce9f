package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's handleAltAction.
 */
class DialogAltActionListener implements ActionListener {
    final AbstractSelectionDialog dialog;

    DialogAltActionListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleAltAction(e);
    }
}
