/*
 * Bound to the refund account control: whatever action it receives, it asks its
 * PaymentMethodSettingsPanel to run markEdited.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Any action re-checks the owning settings panel's validity.
 */
class SettingsRefundAccountListener implements ActionListener {
    /**
     * Set once in the constructor.
     */
    final PaymentMethodSettingsPanel owner;

    SettingsRefundAccountListener(PaymentMethodSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.markEdited();
    }
}
