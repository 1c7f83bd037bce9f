/*
 * Comparator for sorting client lists by branch, then trip, then name.
 */
package com.norvaza.oms.common.client;

import java.io.Serializable;
import java.util.Comparator;

public class ClientInformationBranchOrTripComparator implements Comparator<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Orders clients by clinic branch, then by location (trip), then by surname and given name.
	 */
	public int compare(Object first, Object second) {
		// The comparator takes Object but casts it, so any other type throws ClassCastException.
		ClientInformation a = (ClientInformation) first;
		ClientInformation b = (ClientInformation) second;
		int result = Integer.compare(a.getBranchId(), b.getBranchId());
		if (result == 0) {
			// A missing trip counts as 0, so it sorts before any positive trip id.
			long tripA = a.getTripId() != null ? a.getTripId().longValue() : 0L;
			long tripB = b.getTripId() != null ? b.getTripId().longValue() : 0L;
			result = Long.compare(tripA, tripB);
		}
		if (result == 0) {
			// String.valueOf turns a null name into the text "null", which is then compared like
			// any other surname.
			result = String.valueOf(a.getSurname()).compareToIgnoreCase(String.valueOf(b.getSurname()));
		}
		if (result == 0) {
			result = String.valueOf(a.getGivenName()).compareToIgnoreCase(String.valueOf(b.getGivenName()));
		}
		return result;
	}


}
