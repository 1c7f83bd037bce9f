/*
 * Copies a user's reports into the dialog's reports panel when that user's copy-privileges menu
 * item fires.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class UserReportsUserMenuItemListener implements ActionListener {
    final UserReportsDialog owner;

    UserReportsUserMenuItemListener(UserReportsDialog userreportsdialog) {
        owner = userreportsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JMenuItem item = (JMenuItem) e.getSource();
        // The dialog stores the user ID under key Integer 0 as a Long; another key or type breaks
        // this unboxing.
        long userId = (Long) item.getClientProperty(Integer.valueOf(0));
        owner.reportsPanel.selectUserReports(userId);
    }
}
