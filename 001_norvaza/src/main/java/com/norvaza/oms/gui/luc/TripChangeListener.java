/*
 * Forwards action events from the reconciliation dialog's trip combo to onTripChanged, so OK's
 * enabled state follows the selected trip.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripChangeListener implements ActionListener {
    final ReconciliationDialog dialog;

    TripChangeListener(ReconciliationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onTripChanged(evt);
    }
}
