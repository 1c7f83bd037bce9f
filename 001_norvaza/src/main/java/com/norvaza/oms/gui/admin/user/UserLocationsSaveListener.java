/*
 * Forwards the save or create button press to UserLocationsDialog.save, whose behaviour depends on
 * whether the dialog was opened for creating.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserLocationsSaveListener implements ActionListener {

    final UserLocationsDialog dialog;

    UserLocationsSaveListener(UserLocationsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
