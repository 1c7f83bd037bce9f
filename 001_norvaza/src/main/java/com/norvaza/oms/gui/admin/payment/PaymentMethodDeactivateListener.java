package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the deactivate action to the owner's onDelete handler.
 */
class PaymentMethodDeactivateListener implements ActionListener {
    final PaymentMethodListPanel owner;

    PaymentMethodDeactivateListener(PaymentMethodListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.onDelete(evt);
    }
}
