/*
 * Holds one calendar's id and shown name plus its settings: owner user id, default flag, arrival
 * and ready notifications, double-booking rules, PHI export, and online booking with its own
 * display name and color. Identity rests on calendarId alone and ordering on displayName alone.
 * Deep copies come from cloneSchedulingCalendar through a serialization round trip.
 */
package com.norvaza.scheduling.common;

import com.norvaza.common.GenericListItem;

import java.io.Serializable;
import java.util.Objects;
import org.apache.commons.lang3.SerializationUtils;

/**
 * A provider's (or, as a SchedulingResource, a room's or device's) calendar; a list item of the
 * setup lists, active or not.
 */
public class SchedulingCalendar extends GenericListItem implements Comparable<SchedulingCalendar>, Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private boolean defaultCalendar;
	private boolean patientArrivedNotificationEnabled;
	private boolean patientReadyNotificationEnabled;
	private boolean doubleBookingAllowed;
	private boolean doubleBookingAvailabilityAllowed;
	private boolean includePhiInExport;
	/**
	 * Boxed Boolean, so null means unset; using the getter's value as a plain boolean throws
	 * NullPointerException when it is null.
	 */
	private Boolean onlineBookingEnabled;
	private Boolean onlineBookingNotificationEnabled;
	private String onlineDisplayName;
	private SchedulingColor schedulingColor;

	/** The calendar shown as "not selected" in calendar lists. */
	public static final long NOT_SELECTED_CALENDAR = 0L;

	/**
	 * Null after the no-argument constructor; setCalendarId takes a primitive, so once it is set
	 * it cannot go back to null.
	 */
	private Long calendarId;
	private String displayName;

	public SchedulingCalendar() {
	}

	public SchedulingCalendar(Long calendarId, String displayName) {
		// A calendar built from an id and a name alone starts active.
		this(calendarId, displayName, true);
	}

	public SchedulingCalendar(Long calendarId, String displayName, boolean active) {
		this.calendarId = calendarId;
		this.displayName = displayName;
		setActive(active);
	}

	public String toString() {
		return displayName;
	}

	/** Calendars are the same calendar when their ids match. */
	public boolean equals(Object obj) {
		// Two calendars whose ids are both null also count as equal, since Objects.equals treats
		// null as equal to null.
		return obj instanceof SchedulingCalendar && Objects.equals(((SchedulingCalendar) obj).calendarId, calendarId);
	}

	public int hashCode() {
		// Agrees with equals: a null id hashes to 0, the same as every other calendar with a null
		// id.
		return Objects.hashCode(calendarId);
	}

	public Long getCalendarId() {
		return calendarId;
	}

	/** Calendars sort by their shown name. */
	public int compareTo(SchedulingCalendar other) {
		// String.valueOf turns a null name into the text "null", so a nameless calendar sorts as
		// if it had that name; for example "Dr Adams" comes before it and "Room 4" after it.
		return String.valueOf(displayName).compareToIgnoreCase(String.valueOf(other.displayName));
	}

	/**
	 * A deep copy, to edit without touching this one.
	 */
	public SchedulingCalendar cloneSchedulingCalendar() throws CloneNotSupportedException {
		// Every field reachable from here must be Serializable, or SerializationUtils throws
		// SerializationException.
		return SerializationUtils.clone(this);
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getOnlineDisplayName() {
		return onlineDisplayName;
	}

	public SchedulingColor getSchedulingColor() {
		return schedulingColor;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isDefaultCalendar() {
		return defaultCalendar;
	}

	public boolean isDoubleBookingAllowed() {
		return doubleBookingAllowed;
	}

	public boolean isDoubleBookingAvailabilityAllowed() {
		return doubleBookingAvailabilityAllowed;
	}

	public boolean isIncludePhiInExport() {
		return includePhiInExport;
	}

	public Boolean isOnlineBookingEnabled() {
		return onlineBookingEnabled;
	}

	public Boolean isOnlineBookingNotificationEnabled() {
		return onlineBookingNotificationEnabled;
	}

	public boolean isPatientArrivedNotificationEnabled() {
		return patientArrivedNotificationEnabled;
	}

	public boolean isPatientReadyNotificationEnabled() {
		return patientReadyNotificationEnabled;
	}

	/**
	 * Autoboxes into the Long that equals and hashCode use, so changing it on a calendar held in a
	 * HashSet leaves that calendar in the wrong hash bucket.
	 */
	public void setCalendarId(long calendarId) {
		this.calendarId = calendarId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDoubleBookingAllowed(boolean doubleBookingAllowed) {
		this.doubleBookingAllowed = doubleBookingAllowed;
	}

	public void setDoubleBookingAvailabilityAllowed(boolean doubleBookingAvailabilityAllowed) {
		this.doubleBookingAvailabilityAllowed = doubleBookingAvailabilityAllowed;
	}

	public void setIncludePhiInExport(boolean includePhiInExport) {
		this.includePhiInExport = includePhiInExport;
	}

	public void setOnlineBookingEnabled(Boolean onlineBookingEnabled) {
		this.onlineBookingEnabled = onlineBookingEnabled;
	}

	public void setOnlineBookingNotificationEnabled(Boolean onlineBookingNotificationEnabled) {
		this.onlineBookingNotificationEnabled = onlineBookingNotificationEnabled;
	}

	public void setOnlineDisplayName(String onlineDisplayName) {
		this.onlineDisplayName = onlineDisplayName;
	}

	/**
	 * The setter's name differs from its getter: this sets the value that
	 * isPatientArrivedNotificationEnabled reads.
	 */
	public void setPatientArrivedNotification(boolean patientArrivedNotification) {
		this.patientArrivedNotificationEnabled = patientArrivedNotification;
	}

	public void setPatientReadyNotification(boolean patientReadyNotification) {
		this.patientReadyNotificationEnabled = patientReadyNotification;
	}

	public void setSchedulingColor(SchedulingColor schedulingColor) {
		this.schedulingColor = schedulingColor;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
