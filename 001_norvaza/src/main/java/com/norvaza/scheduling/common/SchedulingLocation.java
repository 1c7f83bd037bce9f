/*
 * Describes one location: its id, name and timezone string, its calendar sets and resource
 * calendars, branch and trip ids, hours as start and end strings, and how its availability is
 * kept. Equality and hashing rest on locationId alone, while sorting uses the name.
 * getResourceCalendar searches the resource set by calendar id, and cloneSchedulingLocation gives
 * an independent copy through serialization.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;
import java.util.Set;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingLocation implements Comparable<SchedulingLocation>, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only through setCalendars; the full constructor fills activeCalendars and
	 * resourceCalendars but leaves this field null.
	 */
	private Set<SchedulingCalendar> calendars;
	private boolean availability;
	private AVAILABILITY_TYPE availabilityType;
	private int branchId;
	private String endTime;
	private String startTime;
	private int tripId;

	/** How a location's hours are kept: open where availability is set, or open except where blocked. */
	public enum AVAILABILITY_TYPE {
		AVAILABILITY, BLOCK
	}

	/**
	 * Primitive, so every location from the no-argument constructor has id 0 and equals every
	 * other such location.
	 */
	private int locationId;
	private String locationName;
	private String locationTimezoneStr;
	private Set<SchedulingCalendar> activeCalendars;
	private Set<SchedulingResource> resourceCalendars;

	public SchedulingLocation() {
	}

	public SchedulingLocation(int locationId, String locationName, String locationTimezoneStr, Set<SchedulingCalendar> activeCalendars,
			Set<SchedulingResource> resourceCalendars) {
		this.locationId = locationId;
		this.locationName = locationName;
		this.locationTimezoneStr = locationTimezoneStr;
		this.activeCalendars = activeCalendars;
		this.resourceCalendars = resourceCalendars;
	}

	public String toString() {
		return locationName;
	}

	/** Locations sort by name. */
	public int compareTo(SchedulingLocation other) {
		// A null name compares as the empty string, so nameless locations sort before every named
		// one.
		String a = locationName != null ? locationName : "";
		String b = other.locationName != null ? other.locationName : "";
		return a.compareToIgnoreCase(b);
	}

	public boolean equals(Object obj) {
		// Compares the primitive ids directly; the name and the calendars play no part.
		return obj instanceof SchedulingLocation && ((SchedulingLocation) obj).locationId == locationId;
	}

	public int hashCode() {
		// The id itself serves as the hash, which agrees with equals.
		return locationId;
	}

	/** The resource calendar of the location with the id, or null. */
	public SchedulingResource getResourceCalendar(Long calendarId) {
		// A linear scan that returns the first match; a null set or a null id skips the loop and
		// yields null.
		if (resourceCalendars != null && calendarId != null) {
			for (SchedulingResource resource : resourceCalendars) {
				if (calendarId.equals(resource.getCalendarId())) {
					return resource;
				}
			}
		}
		return null;
	}

	/**
	 * The location's resource calendars, as a set of the calendar type the caller works with
	 * (every resource is a calendar).
	 */
	@SuppressWarnings("unchecked")
	public <T extends SchedulingCalendar> Set<T> getResourceCalendars() {
		// The cast is unchecked and the set holds SchedulingResource objects, so T must be
		// SchedulingCalendar or SchedulingResource, or reading an element throws
		// ClassCastException; this is the stored set itself, so adding to it changes the location.
		return (Set<T>) resourceCalendars;
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingLocation cloneSchedulingLocation() throws CloneNotSupportedException {
		// Also copies the calendar and resource sets, so every element in them must be
		// Serializable.
		return SerializationUtils.clone(this);
	}

	public Set<SchedulingCalendar> getActiveCalendars() {
		return activeCalendars;
	}

	public AVAILABILITY_TYPE getAvailabilityType() {
		return availabilityType;
	}

	public int getBranchId() {
		return branchId;
	}

	public Set<SchedulingCalendar> getCalendars() {
		return calendars;
	}

	public String getEndTime() {
		return endTime;
	}

	/**
	 * Autoboxes the int, so this never returns null.
	 */
	public Integer getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public String getLocationTimezoneStr() {
		return locationTimezoneStr;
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

	public void setAvailabilityType(AVAILABILITY_TYPE availabilityType) {
		this.availabilityType = availabilityType;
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

	public void setCalendars(Set<SchedulingCalendar> calendars) {
		this.calendars = calendars;
	}

	public void setActiveCalendars(Set<SchedulingCalendar> activeCalendars) {
		this.activeCalendars = activeCalendars;
	}

	public void setLocationTimezoneStr(String locationTimezoneStr) {
		this.locationTimezoneStr = locationTimezoneStr;
	}
}
