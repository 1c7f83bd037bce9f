/*
 * Passes each action event from the payment dialog's location combo box to
 * locationSelectionComboBox1ActionPerformed, which only reruns the subclass's validateEntries so
 * the save state follows the new location.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles changes in the location selection combobox.
 */
class LocationChangeListener implements ActionListener {
    
    final PaymentDialogBase owner;

    LocationChangeListener(PaymentDialogBase newOwner) {
        this.owner = newOwner;
    }

  /**
    * {@inheritDoc}
    */
    @Override public void actionPerformed(final ActionEvent evt) {
        owner.locationSelectionComboBox1ActionPerformed(evt);
    }
}
