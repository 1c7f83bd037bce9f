/*
 * Passes clicks on the dialog's trip list to toggleTrip, but only while the list is enabled, so
 * trips cannot be toggled while the logo is inactive.
 */
package com.norvaza.oms.gui.admin.trip;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LogoTripListMouseListener extends MouseAdapter {

    final LogoDialog dialog;

    LogoTripListMouseListener(LogoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (dialog.tripList.isEnabled()) {
            dialog.toggleTrip(event);
        }
    }
}
