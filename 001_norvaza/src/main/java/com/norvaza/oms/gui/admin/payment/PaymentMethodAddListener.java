package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the add action to the owner's onAdd handler.
 */
class PaymentMethodAddListener implements ActionListener {
    final PaymentMethodListPanel owner;

    PaymentMethodAddListener(PaymentMethodListPanel owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        owner.onDelete(evt);
    }
}
