/*
 * Stays bound to one AbstractSelectionDialog for its lifetime; the ActionEvent reaches
 * handleOkButtonAction unchanged, with no handling added here.
 */
package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes action events to the dialog's handleOkButtonAction.
 */
class SelectionDialogOkListener implements ActionListener {
    final AbstractSelectionDialog dialog;

    SelectionDialogOkListener(AbstractSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.handleOkButtonAction(e);
    }
}
