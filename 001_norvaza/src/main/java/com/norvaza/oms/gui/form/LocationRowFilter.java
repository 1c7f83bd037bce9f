/*
 * Row filter that keeps a forms request row when the current user holds privilege 18 or monitors
 * the scheduling location of the request's trip.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;

import javax.swing.RowFilter;

class LocationRowFilter extends RowFilter<FormsRequestTableModel, Integer> {

    final FormsRequestPanel panel;
    
    LocationRowFilter(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public boolean include(Entry<? extends FormsRequestTableModel, ? extends Integer> entry) {
        FormsRequest request = (FormsRequest) panel.tableModel.getItemAt(entry.getIdentifier());
        // The privilege test runs first and short-circuits, so the trip's location is looked up
        // only for users without privilege 18.
        return panel.controller.getCurrentUser().hasPrivilege(18L) || 
            panel.controller.getCurrentUser().getMonitoredSchedulingLocationIds().contains(
                FormsRequestPanel.settings.getSchedulingLocationByTripId(request.getTripId()).getLocationId()
            );
    }
}
