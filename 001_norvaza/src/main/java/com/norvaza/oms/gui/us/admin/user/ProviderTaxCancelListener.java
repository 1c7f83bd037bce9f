/*
 * Forwards clicks on the tax dialog's cancel button to ProviderTaxDialog.onCancel, which closes
 * the dialog without saving anything.
 */
package com.norvaza.oms.gui.us.admin.user;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProviderTaxCancelListener implements ActionListener {
    final ProviderTaxDialog dialog;

    ProviderTaxCancelListener(final ProviderTaxDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        dialog.onCancel(event);
    }
}
