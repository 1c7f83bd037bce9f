/*
 * Forwards the update button press to RoleReportsDialog.save, which disables the button and
 * submits an edited copy of the role.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RoleReportsSaveListener implements ActionListener {

    final RoleReportsDialog dialog;

    RoleReportsSaveListener(RoleReportsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
