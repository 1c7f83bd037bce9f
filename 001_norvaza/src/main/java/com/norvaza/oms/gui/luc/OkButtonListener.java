/*
 * Forwards each OK click in ReconciliationDialog to onOkAction, which requests the reconciliation
 * for the chosen trip and date and then closes.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    final ReconciliationDialog dialog;

    OkButtonListener(ReconciliationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onOkAction(evt);
    }
}
