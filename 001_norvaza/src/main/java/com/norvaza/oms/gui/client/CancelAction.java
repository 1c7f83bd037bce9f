/*
 * Closes the recall edit dialog without saving by passing each action event it receives to the
 * dialog's onCancel method.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {

    final RecallEditDialog2 dialog;

    CancelAction(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
