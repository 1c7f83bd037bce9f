/*
 * Routes every role combo action to onRoleSelected, which toggles the chosen role unless row 0 is
 * the prompt, then refreshes save state.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserReportsRoleComboListener implements ActionListener {
    final UserReportsDialog owner;

    UserReportsRoleComboListener(UserReportsDialog userreportsdialog) {
        owner = userreportsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onRoleSelected(e);
    }
}
