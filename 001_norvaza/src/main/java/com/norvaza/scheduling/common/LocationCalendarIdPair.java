package com.norvaza.scheduling.common;

import java.io.Serializable;

public class LocationCalendarIdPair implements Serializable {

	private static final long serialVersionUID = 1L;

	private long calendarId;
	private Object location;

	public long getCalendarId() {
		return calendarId;
	}

	public Object getLocation() {
		return location;
	}
}
