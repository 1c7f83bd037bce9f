package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's handleOkAction.
 */
class DialogButtonListener implements ActionListener {
    final AbstractSelectionDialog dialog;

    DialogButtonListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleOkAction(e);
    }
}
