/*
 * Row filter comparing each request's trip ID with the panel's selectedLocationId, read on every
 * include call, so updating that field changes results on the next filter pass.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequest;

import javax.swing.RowFilter;

class TripRowFilter extends RowFilter<FormsRequestTableModel, Integer> {
    
    final FormsRequestPanel panel;
    
    TripRowFilter(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean include(Entry<? extends FormsRequestTableModel, ? extends Integer> entry) {
        FormsRequest request = (FormsRequest) panel.tableModel.getItemAt(entry.getIdentifier());
        // Rows without a request are excluded.
        return (request == null ? false : request.getTripId() == panel.selectedLocationId);
    }
}
