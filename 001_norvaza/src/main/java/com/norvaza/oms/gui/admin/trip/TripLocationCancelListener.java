/*
 * Action listener for the trip dialog's Cancel button. It hands the event to
 * TripLocationDialog.cancel, which re-enables the parent and disposes the dialog.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripLocationCancelListener implements ActionListener {

    final TripLocationDialog dialog;

    TripLocationCancelListener(final TripLocationDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        dialog.cancel(event);
    }
}
