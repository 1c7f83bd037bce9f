/*
 * Forwards the cancel button press to UserLocationsDialog.onCancel, which marks the dialog as
 * cancelled before closing it, so isCancelled then returns true.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserLocationsCancelListener implements ActionListener {

    final UserLocationsDialog dialog;

    UserLocationsCancelListener(UserLocationsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
