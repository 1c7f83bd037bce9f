/*
 * Turns a click on a user item in the copy menu into a selection of that user's reports in the
 * dialog's reports panel.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class UserCopyMenuListener implements ActionListener {

    final RoleReportsDialog dialog;

    UserCopyMenuListener(RoleReportsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem mi = (JMenuItem)e.getSource();
        // populateCopyMenu stores user ids under key 0; the cast requires that value to be a Long.
        long userId = ((Long)mi.getClientProperty(0)).longValue();
        this.dialog.reportsPanel.selectUserReports(userId);
    }
}
