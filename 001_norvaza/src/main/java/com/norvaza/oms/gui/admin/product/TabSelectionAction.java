/*
 * Selects the trip fixed at construction. It tells the controller, records the trip as the panel's
 * current trip, then updates the location buttons.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabSelectionAction implements ActionListener
{
    @Override
    public void actionPerformed(final ActionEvent evt) {
        this.panel.controller.selectTrip(this.tripId, this.callback);
        // Set before updateLocationButtons runs, so that call can read the new trip id.
        this.panel.currentTripId = this.tripId;
        this.panel.updateLocationButtons(evt);
    }
    
    TabSelectionAction(final InventoryPanel panel, final int tripId, final ResultCallback callback) {
        super();
        this.panel = panel;
        this.tripId = tripId;
        this.callback = callback;
    }
    
    final ResultCallback callback;
    final int tripId;
    final InventoryPanel panel;
}
