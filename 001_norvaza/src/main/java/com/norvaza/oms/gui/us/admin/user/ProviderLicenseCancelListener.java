/*
 * Forwards clicks on the license dialog's cancel button to ProviderLicenseDialog.onCancel, passing
 * the event unchanged to the dialog it was built with.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProviderLicenseCancelListener implements ActionListener {
    final ProviderLicenseDialog dialog;

    ProviderLicenseCancelListener(ProviderLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
