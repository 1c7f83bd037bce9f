/*
 * Forwards the save button's action to the duplicate-client dialog, which sends the client on to
 * the controller.
 */
package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DuplicateClientSaveListener implements ActionListener {
    final DuplicateClientDialog dialog;

    DuplicateClientSaveListener(DuplicateClientDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
