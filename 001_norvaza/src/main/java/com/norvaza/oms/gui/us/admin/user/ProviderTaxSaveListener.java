/*
 * Forwards clicks on the tax dialog's save button to ProviderTaxDialog.onSave, which sends the
 * edited trips to be stored.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProviderTaxSaveListener implements ActionListener {
    final ProviderTaxDialog dialog;

    ProviderTaxSaveListener(final ProviderTaxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.onSave(event);
    }
}
