package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions performed within the return dialog trip combo box.
 *
 */
class ReturnDialogTripListener implements ActionListener {

    final ReturnToStockDialog panel;

    ReturnDialogTripListener(ReturnToStockDialog adapter) {
        this.panel = adapter;
    }

    /**
     * Listens when a new trip is selected.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Fires on every selection change, including the initial one made when the trips are
        // loaded.
        panel.onTripSelected(evt);
    }
}
