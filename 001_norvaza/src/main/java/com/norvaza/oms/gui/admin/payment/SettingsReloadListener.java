package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action triggers a full refresh of the owning settings panel.
 */
class SettingsReloadListener implements ActionListener {
    final PaymentMethodSettingsPanel owner;

    SettingsReloadListener(PaymentMethodSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.markEdited();
    }
}
