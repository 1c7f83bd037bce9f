/*
 * Holds nothing but the panel reference and adds no logic of its own, so what a status change does
 * is decided entirely by the panel's onStatusChanged handler.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes its action events to
 * {@link FormsRequestPanel#onStatusChanged(ActionEvent)}.
 */
class StatusFilterListener implements ActionListener {
    final FormsRequestPanel panel;

    StatusFilterListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     * @see FormsRequestPanel#onStatusChanged(ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.onStatusChanged(e);
    }
}
