/*
 * Relays clicks on the location button to the panel's onTripButton, which opens the location
 * chooser.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TripButtonListener implements ActionListener {
    final TransferParametersPanel panel;

    TripButtonListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onTripButton(event);
    }
}
