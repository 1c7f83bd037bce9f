/*
 * Turns a click on a role menu item of RoleCopyDialog into a call that selects that role's
 * privileges in its privileges panel.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class RoleSelectMenuListener implements ActionListener {

    final RoleCopyDialog panel;

    RoleSelectMenuListener(RoleCopyDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();
        // The item must hold a Long under client property key Integer 0, otherwise the cast
        // throws.
        long roleId = ((Long)mi.getClientProperty(0)).longValue();
        this.panel.privilegesPanel.selectRolePrivileges(roleId);
    }
}
