/*
 * Sends the Cancel button's action to RemoveAldDialog.cancel, which closes the dialog and leaves
 * both result lists empty.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveAldCancelButtonListener implements ActionListener {
    final RemoveAldDialog dialog;

    RemoveAldCancelButtonListener(final RemoveAldDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        dialog.cancel(event);
    }
}
