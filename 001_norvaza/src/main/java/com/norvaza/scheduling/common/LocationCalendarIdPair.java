/*
 * Ties one scheduling location to one calendar id; with no setters, both are fixed at
 * construction.
 */
package com.norvaza.scheduling.common;

import java.io.Serializable;

public class LocationCalendarIdPair implements Serializable {

	private static final long serialVersionUID = 1L;

	private SchedulingLocation location;
	private Long calendarId;

	/**
	 * Neither argument is checked, so either may be null.
	 */
	public LocationCalendarIdPair(SchedulingLocation location, Long calendarId) {
		this.location = location;
		this.calendarId = calendarId;
	}

	public SchedulingLocation getLocation() {
		return location;
	}

	public Long getCalendarId() {
		return calendarId;
	}


}
