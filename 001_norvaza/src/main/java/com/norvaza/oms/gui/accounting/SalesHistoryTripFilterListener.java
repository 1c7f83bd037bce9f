/*
 * Reloads the sales history for the panel's insurer, limited to the trip selected in tripCombo,
 * and passes the stored property listener to the controller.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.address.Trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

class SalesHistoryTripFilterListener implements ActionListener {

    final PropertyChangeListener listener;
    final InsurerSalesHistoryPanel panel;

    SalesHistoryTripFilterListener(InsurerSalesHistoryPanel arHistoryPanel, PropertyChangeListener propertychangelistener) {
        panel = arHistoryPanel;
        listener = propertychangelistener;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The combo must have a Trip selected when this runs, because the item id is read straight
        // from the selection.
        long tripID = ((Trip)panel.tripCombo.getSelectedItem()).getItemId();
        // A trip id of 0 means no trip filter
        panel.controller.loadSalesHistory(panel.insurer, listener, tripID != 0L ? Long.valueOf(tripID) : null);
    }
}
