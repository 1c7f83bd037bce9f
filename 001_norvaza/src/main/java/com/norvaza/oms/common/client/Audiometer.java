/*
 * Represents an audiometer list item with its default flag, last calibration time and an optional
 * trip id, sorted by description.
 */
package com.norvaza.oms.common.client;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import java.sql.Timestamp;

public class Audiometer extends GenericListItem implements Comparable<Audiometer>, Serializable {

	private static final long serialVersionUID = 1L;

	private boolean isDefault;
	private Timestamp lastCalibrationTime;
	/**
	 * Nullable, unlike the primitive ids elsewhere, so callers must check it for null before
	 * unboxing it.
	 */
	private Long tripId;

	public Timestamp getLastCalibrationTime() {
		return lastCalibrationTime;
	}

	public Long getTripId() {
		return tripId;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setLastCalibrationTime(Timestamp lastCalibrationTime) {
		this.lastCalibrationTime = lastCalibrationTime;
	}

	public void setTripId(Long tripId) {
		this.tripId = tripId;
	}

	/** Orders by description, ignoring case; no description sorts first. */
	public int compareTo(Audiometer other) {
		String a = getDescription();
		String b = other.getDescription();
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		// Example: "beta" against "Alpha" compares "b" with "a" ignoring case, so the result is
		// positive.
		return a.compareToIgnoreCase(b);
	}
}
