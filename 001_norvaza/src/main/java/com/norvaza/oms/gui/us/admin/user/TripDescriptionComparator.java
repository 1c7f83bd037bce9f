package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.us.user.ProviderTrip;

import java.util.Comparator;

/**
 * Compares two ProviderTrip objects by the description of their trips, ignoring case.
 */
class TripDescriptionComparator implements Comparator {
    final ProviderTripTableModel model;


    TripDescriptionComparator(final ProviderTripTableModel model) {
        this.model = model;
    }

    /**
     * Compares two objects to determine sort order.
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Both trips must resolve to a trip with a non-null description, or this throws during
        // sorting.
        String company1 = this.model.settings.getTrip(((ProviderTrip) o1).getTripId()).getDescription();
        String company2 = this.model.settings.getTrip(((ProviderTrip) o2).getTripId()).getDescription();

        // Case is ignored, so "austin" sorts before "Boston". Equal descriptions keep their order
        // because Collections.sort is stable.
        return company1.compareToIgnoreCase(company2);
    }
}
