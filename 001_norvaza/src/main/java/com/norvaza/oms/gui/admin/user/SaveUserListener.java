/*
 * Action listener for the Save button that passes each click to saveUser, which disables the
 * button and submits an edited copy of the user.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveUserListener implements ActionListener {
    final EditUserPrivilegesDialog dialog;

    SaveUserListener(EditUserPrivilegesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.saveUser(evt);
    }
}
