/*
 * Action listener on the role combo that passes every combo action to toggleSelectedRole, which
 * flips the chosen role's checked state.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleComboListener implements ActionListener {
    final EditUserPrivilegesDialog dialog;

    RoleComboListener(EditUserPrivilegesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed( ActionEvent evt ) {
        dialog.toggleSelectedRole(evt);
    }
}
