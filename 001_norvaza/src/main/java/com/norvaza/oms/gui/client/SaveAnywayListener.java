/*
 * Forwards each action event from the duplicate-client dialog's save button to onSaveAnyway.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAnywayListener implements ActionListener {
    final DuplicateClientDialog dialog;

    SaveAnywayListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.onSaveAnyway(e);
    }
}
