/*
 * Orders ProviderTrip rows by their trip's description, case-insensitively, looking each
 * description up through the model's settings on every comparison; for example "apple" sorts
 * before "Banana".
 */
package com.norvaza.oms.gui.us.admin.user;

import com.norvaza.oms.common.us.user.ProviderTrip;

import java.util.Comparator;

class TripDescriptionComparator2 implements Comparator
{
    final ProviderTripTableModel2 model;

    TripDescriptionComparator2(ProviderTripTableModel2 model)
    {
        this.model = model;
    }

    public int compare(Object o1, Object o2)
    {
        return model.settings.getTrip(((ProviderTrip)o1).getTripId()).getDescription().compareToIgnoreCase(model.settings.getTrip(((ProviderTrip)o2).getTripId()).getDescription());
    }
}
