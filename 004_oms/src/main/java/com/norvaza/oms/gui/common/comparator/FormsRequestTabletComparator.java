package com.norvaza.oms.gui.common.comparator;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.form.FormsRequestTablet;

import java.util.Comparator;

/**
 * 
 * <p>Title: FormsRequestTabletComparator</p>
 * <p>Description: Compares tablets first based on the associated trip and then on their ID.</p>
 */
public class FormsRequestTabletComparator implements Comparator<FormsRequestTablet> {

	@Override
	public int compare(FormsRequestTablet formsRequestTablet1, FormsRequestTablet formsRequestTablet2) {		
		// Each tablet's trip is looked up from global settings, so tablets are grouped in trip
		// order.
		Trip tabletTrip1 = OMSUtil.getGlobalSettings().getTrip(formsRequestTablet1.getTripId());
		Trip tabletTrip2 = OMSUtil.getGlobalSettings().getTrip(formsRequestTablet2.getTripId());
		
		// use compareTo when trips are different, and the normal Comparable 
		// comparison when they're the same
	    return tabletTrip1.compareTo(tabletTrip2) == 0 ? 
	    		formsRequestTablet1.compareTo(formsRequestTablet2) : tabletTrip1.compareTo(tabletTrip2);
	}
}
