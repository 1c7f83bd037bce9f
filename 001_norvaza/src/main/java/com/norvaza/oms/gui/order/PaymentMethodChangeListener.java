/*
 * Passes each action event from the payment method combo box to jComboBox1ActionPerformed on the
 * owning dialog, which calls the subclass's handleComboBoxSelection.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles changes in the payment method combobox selection.
 */
class PaymentMethodChangeListener implements ActionListener {
    
    final PaymentDialogBase owner;
    
    PaymentMethodChangeListener(PaymentDialogBase newOwner) {
        owner = newOwner;
    }

    /**
     * {@inheritDoc}
     */
    @Override public void actionPerformed(final ActionEvent evt) {
        owner.jComboBox1ActionPerformed(evt);
    }
}
