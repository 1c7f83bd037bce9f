/*
 * Relays every mouse click on the location field to onTripFieldClick, opening the location chooser
 * with no check on the field's text.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TripFieldMouseListener extends MouseAdapter {
    final TransferParametersPanel panel;

    TripFieldMouseListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        panel.onTripFieldClick(event);
    }
}
