/*
 * Copies a role's reports into the dialog's reports panel when that role's copy-privileges menu
 * item fires.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class UserReportsRoleMenuItemListener implements ActionListener {
    final UserReportsDialog owner;

    UserReportsRoleMenuItemListener(UserReportsDialog userreportsdialog) {
        owner = userreportsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem item = (JMenuItem) e.getSource();
        // The dialog stores the role ID under key Integer 0 as a Long; another key or type breaks
        // this unboxing.
        long roleId = (Long) item.getClientProperty(Integer.valueOf(0));
        owner.reportsPanel.selectRoleReports(roleId);
    }
}
