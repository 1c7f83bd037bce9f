/*
 * Row filter that keeps a table row only when the string form of its column 4 equals the given
 * trip's description exactly.
 */
package com.norvaza.oms.gui.ebilling;

import com.norvaza.oms.common.address.Trip;

import javax.swing.RowFilter;

class SubmittedClaimsTripFilter extends RowFilter<Object, Object> {
    final Trip trip;
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsTripFilter(EBillingSubmittedClaimsPanel panel, Trip trip) {
        this.panel = panel;
        this.trip = trip;
    }

    public boolean include(Entry<? extends Object, ? extends Object> entry) {
        // The comparison is case-sensitive, and a null trip description never matches, since
        // equals returns false for null.
        return entry.getStringValue(4).equals(trip.getDescription());
    }
}
