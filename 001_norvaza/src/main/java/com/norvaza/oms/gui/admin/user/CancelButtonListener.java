/*
 * Forwards each Cancel press to the dialog's cancelEdit, which re-enables the parent, then hides
 * and disposes the dialog without saving.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final UserReportsDialog owner;

    CancelButtonListener(UserReportsDialog userreportsdialog) {
        owner = userreportsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        owner.cancelEdit(actionevent);
    }
}
