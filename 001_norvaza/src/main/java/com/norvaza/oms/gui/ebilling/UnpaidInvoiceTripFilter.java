/*
 * Row filter that keeps only the rows whose column 3 string equals the given trip's description
 * exactly and case-sensitively.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.oms.common.address.Trip;

import javax.swing.RowFilter;

class UnpaidInvoiceTripFilter extends RowFilter<Object, Object> {
    final Trip trip;
    final EBillingUnpaidInvoicePanel panel;

    UnpaidInvoiceTripFilter(EBillingUnpaidInvoicePanel panel, Trip trip) {
        this.panel = panel;
        this.trip = trip;
    }

    public boolean include(Entry<? extends Object, ? extends Object> entry) {
        // A null trip description never matches, so every row is then filtered out.
        return entry.getStringValue(3).equals(trip.getDescription());
    }
}
