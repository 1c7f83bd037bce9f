/*
 * Orders forms-request tablets by their trip, looked up from the global settings by trip id, and
 * breaks ties with the tablets' own ordering.
 */
package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;

import java.util.Comparator;

public class FormsRequestTabletComparator implements Comparator {
    public int compareByTrip(FormsRequestTablet frt1, FormsRequestTablet frt2) {
    	Trip t1 = OMSUtil.getGlobalSettings().getTrip(frt1.getTripId());
    	Trip t2 = OMSUtil.getGlobalSettings().getTrip(frt2.getTripId());
        // A nonzero trip comparison decides the order. Only equal trips fall through to
        // FormsRequestTablet.compareTo.
        return t1.compareTo(t2) == 0 ? frt1.compareTo(frt2) : t1.compareTo(t2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        FormsRequestTablet frt1 = (FormsRequestTablet) o1;
        FormsRequestTablet frt2 = (FormsRequestTablet) o2;
        return compareByTrip(frt1, frt2);
    }
}
