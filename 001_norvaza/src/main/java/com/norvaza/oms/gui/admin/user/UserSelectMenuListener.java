/*
 * Turns a click on a user menu item of RoleCopyDialog into a call that selects that user's
 * privileges in its privileges panel.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class UserSelectMenuListener implements ActionListener {

    final RoleCopyDialog panel;

    UserSelectMenuListener(RoleCopyDialog panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();
        // The item must hold a Long under client property key Integer 0, otherwise the cast
        // throws.
        long userId = ((Long)mi.getClientProperty(0)).longValue();
        this.panel.privilegesPanel.selectUserPrivileges(userId);
    }
}
