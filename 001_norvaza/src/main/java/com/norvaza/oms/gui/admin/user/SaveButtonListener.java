/*
 * Sends each Update press to onSave, which disables the button and submits a cloned user carrying
 * the chosen roles and reports.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final UserReportsDialog owner;

    SaveButtonListener(UserReportsDialog userreportsdialog) {
        owner = userreportsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSave(e);
    }
}
