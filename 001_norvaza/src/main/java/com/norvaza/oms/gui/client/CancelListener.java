/*
 * Forwards each action event from the duplicate-client dialog's cancel button to onCancel, which
 * closes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final DuplicateClientDialog dialog;

    CancelListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
