/*
 * Forwards each Cancel click in ReconciliationDialog to onCancelAction, which re-enables the
 * parent frame and disposes the dialog.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final ReconciliationDialog dialog;

    CancelButtonListener(ReconciliationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancelAction(evt);
    }
}
