/*
 * Forwards the cancel button press to RoleReportsDialog.onCancel, which closes the dialog without
 * saving and without calling the result callback.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleReportsCancelListener implements ActionListener {

    final RoleReportsDialog dialog;

    RoleReportsCancelListener(RoleReportsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
