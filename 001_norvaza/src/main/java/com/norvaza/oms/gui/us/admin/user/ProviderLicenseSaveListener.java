/*
 * Forwards clicks on the license dialog's save button to ProviderLicenseDialog.onSave, which
 * starts the update of the provider's trips.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProviderLicenseSaveListener implements ActionListener {
    final ProviderLicenseDialog dialog;

    ProviderLicenseSaveListener(ProviderLicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onSave(event);
    }
}
