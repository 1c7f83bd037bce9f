/*
 * Forwards each action event, unchanged, to the trip panel's onTripSelected handler; the listener
 * keeps no state beyond that panel.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for action events on the trip panel.
 */
class TripPanelActionListener implements ActionListener {
    final TripPanel panel;

    TripPanelActionListener(final TripPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        panel.onTripSelected(event);
    }
}
