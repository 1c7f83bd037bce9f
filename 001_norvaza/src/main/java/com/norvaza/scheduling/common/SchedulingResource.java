package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;
import java.io.Serializable;
import org.apache.commons.lang3.SerializationUtils;

public class SchedulingResource extends GenericListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String abbreviation;
	private Long calendarId;
	private String displayName;
	private boolean doubleBookingAllowed;
	private long locationId;
	private int resourceTypeId;
	private SchedulingColor schedulingColor;

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingResource cloneSchedulingResource() {
		return (SchedulingResource) SerializationUtils.clone(this);
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public long getLocationId() {
		return locationId;
	}

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public SchedulingColor getSchedulingColor() {
		return schedulingColor;
	}

	public boolean isDoubleBookingAllowed() {
		return doubleBookingAllowed;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDoubleBookingAllowed(boolean doubleBookingAllowed) {
		this.doubleBookingAllowed = doubleBookingAllowed;
	}

	public void setLocationId(long locationId) {
		this.locationId = locationId;
	}

	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public void setSchedulingColor(SchedulingColor schedulingColor) {
		this.schedulingColor = schedulingColor;
	}
}
