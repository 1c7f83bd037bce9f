/*
 * Turns a click on a role item in the copy menu into a selection of that role's reports in the
 * dialog's reports panel.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class RoleCopyMenuListener implements ActionListener {

    final RoleReportsDialog dialog;

    RoleCopyMenuListener(RoleReportsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();
        // Key 0 and the Long cast match how populateCopyMenu stores role ids; any other value type
        // makes the cast throw.
        long roleId = ((Long)mi.getClientProperty(0)).longValue();
        this.dialog.reportsPanel.selectRoleReports(roleId);
    }
}
