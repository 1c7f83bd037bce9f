/*
 * Describes one availability entry on a calendar: its start and end, all-day flag, location, notes
 * and color, and whether it is open to online booking and for which event types. A recurring entry
 * carries a recurrence id and a pattern next to its entry id. All state is set through setters,
 * and each setter stores the reference it is given, so later changes to a passed Calendar or Set
 * show through here.
 */
package com.norvaza.scheduling.common;

import com.sun.comclient.calendar.RecurrencePattern;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Set;

public class SchedulingAvailability implements Serializable {

	private static final long serialVersionUID = 1L;

	private String calendarDisplayName;
	private SchedulingColor availabilityColor;
	private Long calendarId;
	/**
	 * Calendar objects are mutable and the getters return the stored instance, so a caller that
	 * shifts a returned date changes this entry too.
	 */
	private Calendar endDate;
	/**
	 * Primitive longs read 0 until set, unlike the boxed calendarId and locationID, which start
	 * null.
	 */
	private long entryId;
	private boolean isAllDay;
	private Integer locationID;
	private String notes;
	private boolean onlineBookingEnabled;
	/**
	 * Declared as a raw Set, so the compiler checks no element type when elements are added or
	 * read.
	 */
	private Set onlineEventTypes;
	private long recurrenceId;
	private RecurrencePattern recurrencePattern;
	private Calendar startDate;

	public SchedulingColor getAvailabilityColor() {
		return availabilityColor;
	}

	public String getCalendarDisplayName() {
		return calendarDisplayName;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public Calendar getEndDate() {
		return endDate;
	}

	public long getEntryId() {
		return entryId;
	}

	public Integer getLocationID() {
		return locationID;
	}

	public String getNotes() {
		return notes;
	}

	public Set getOnlineEventTypes() {
		return onlineEventTypes;
	}

	public long getRecurrenceId() {
		return recurrenceId;
	}

	public RecurrencePattern getRecurrencePattern() {
		return recurrencePattern;
	}

	public Calendar getStartDate() {
		return startDate;
	}

	public boolean isAllDay() {
		return isAllDay;
	}

	public boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	public void setAvailabilityColor(SchedulingColor availabilityColor) {
		this.availabilityColor = availabilityColor;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;
	}

	public void setEntryId(long entryId) {
		this.entryId = entryId;
	}

	public void setIsAllDay(boolean isAllDay) {
		this.isAllDay = isAllDay;
	}

	public void setLocationID(Integer locationID) {
		this.locationID = locationID;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOnlineBookingEnabled(boolean onlineBookingEnabled) {
		this.onlineBookingEnabled = onlineBookingEnabled;
	}

	public void setOnlineEventTypes(Set onlineEventTypes) {
		this.onlineEventTypes = onlineEventTypes;
	}

	public void setRecurrenceId(long recurrenceId) {
		this.recurrenceId = recurrenceId;
	}

	public void setRecurrencePattern(RecurrencePattern recurrencePattern) {
		this.recurrencePattern = recurrencePattern;
	}

	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}
}
