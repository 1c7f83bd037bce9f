/*
 * Action listener that passes each event to the dialog's cancel, which hides and disposes the
 * dialog without saving.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final EditUserPrivilegesDialog dialog;

    CancelListener(EditUserPrivilegesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.cancel(evt);
    }
}
