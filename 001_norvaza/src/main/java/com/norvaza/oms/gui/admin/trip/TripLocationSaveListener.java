/*
 * Action listener for the trip dialog's Save button. It calls TripLocationDialog.save, which is
 * package-private and so reachable from this class in the same package.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripLocationSaveListener implements ActionListener {

    final TripLocationDialog dialog;

    TripLocationSaveListener(final TripLocationDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        dialog.save(event);
    }
}
