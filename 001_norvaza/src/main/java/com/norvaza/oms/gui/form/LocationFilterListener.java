/*
 * Holds nothing but the panel reference and adds no logic of its own, so what a location change
 * does is decided entirely by the panel's onLocationChanged handler.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes its action events to
 * {@link FormsRequestPanel#onLocationChanged(ActionEvent)}.
 */
class LocationFilterListener implements ActionListener {
    final FormsRequestPanel panel;

    LocationFilterListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     * @see FormsRequestPanel#onLocationChanged(ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onLocationChanged(e);
    }
}
