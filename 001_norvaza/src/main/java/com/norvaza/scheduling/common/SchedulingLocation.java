package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int AVAILABILITY_TYPE = 0;

	private Collection<SchedulingCalendar> activeCalendars;
	private int availabilityType;
	private Integer locationId;
	private String locationTimezoneStr;
	private List resourceCalendars;
	private boolean availability;
	private int branchId;
	private String endTime;
	private String locationName;
	private String startTime;
	private int tripId;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingLocation cloneSchedulingLocation() {
		return (SchedulingLocation) SerializationUtils.clone(this);
	}

	// TODO-HAND compareTo args=['SchedulingLocation'] ctx={'RETURN': 1} site=SchedulingLocationComparator.java:18: return panel.settings4.getSchedulingLocation(a).compareTo(panel.settings4.getSchedulingLocation(b));
	public Object compareTo(SchedulingLocation arg0) {
		throw new UnsupportedOperationException();
	}

	public Collection<SchedulingCalendar> getActiveCalendars() {
		return activeCalendars;
	}

	public int getAvailabilityType() {
		return availabilityType;
	}

	public int getBranchId() {
		return branchId;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLocationTimezoneStr() {
		return locationTimezoneStr;
	}

	public List getResourceCalendars() {
		return resourceCalendars;
	}

	public String getStartTime() {
		return startTime;
	}

	public int getTripId() {
		return tripId;
	}

	public boolean hasAvailability() {
		return availability;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTripId(int tripId) {
		this.tripId = tripId;
	}
}
