/*
 * Forwards trip combo actions to the payment dialog's onTripChanged handler.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripComboListener implements ActionListener {
    final EditPaymentDialog dialog;

    TripComboListener(EditPaymentDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
            dialog.onTripChanged(evt);
    }
}
