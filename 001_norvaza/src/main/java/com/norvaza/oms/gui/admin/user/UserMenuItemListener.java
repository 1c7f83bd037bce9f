/*
 * Handles a click on a user entry in the copy-from menu by asking the privileges panel to select
 * that user's privileges.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class UserMenuItemListener implements ActionListener {
    final EditUserPrivilegesDialog dialog;

    UserMenuItemListener(EditUserPrivilegesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        // Integer.valueOf(0) matches the autoboxed key 0 that buildCopyMenu uses when it stores
        // the user id.
        dialog.privilegesPanel.selectUserPrivileges(((Long) item.getClientProperty(Integer.valueOf(0))).longValue());
    }
}
