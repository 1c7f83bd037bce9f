package com.norvaza.scheduling.common.util;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.LocationCalendarIdPair;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Date and location helpers of the scheduling calendar.
 */
public final class SchedulingUtil {

	private SchedulingUtil() {
	}

	/** True when the date falls on today. */
	public static boolean isTodaysDate(Date date) {
		return date != null && areTheSameDate(date, new Date());
	}

	/** True when both dates fall on the same calendar day. */
	public static boolean areTheSameDate(Date first, Date second) {
		if (first == null || second == null) {
			return false;
		}
		Calendar a = Calendar.getInstance();
		a.setTime(first);
		Calendar b = Calendar.getInstance();
		b.setTime(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** The length of an event as hours and minutes, e.g. "1:30". */
	public static String getDurationString(Calendar start, Calendar end) {
		if (start == null || end == null) {
			return "";
		}
		long minutes = Math.max(0L, (end.getTimeInMillis() - start.getTimeInMillis()) / 60000L);
		return String.format("%d:%02d", minutes / 60, minutes % 60);
	}

	/** True when the calendar is one of the location's active or resource calendars. */
	public static boolean isCalendarAtLocation(Long calendarId, SchedulingLocation location) {
		if (calendarId == null || location == null) {
			return false;
		}
		return contains(location.getActiveCalendars(), calendarId) || contains(location.getResourceCalendars(), calendarId);
	}

	/** The first of the locations that holds the calendar, or null. */
	public static SchedulingLocation getCalendarLocation(Collection<SchedulingLocation> locations, Long calendarId) {
		if (locations != null) {
			for (SchedulingLocation location : locations) {
				if (location.getLocationId() != 0 && isCalendarAtLocation(calendarId, location)) {
					return location;
				}
			}
		}
		return null;
	}

	/**
	 * Where a new event goes: the selected location (when one location is selected), else the
	 * location of the client's own clinic, else the first location; with the location's first
	 * active calendar.
	 */
	public static LocationCalendarIdPair getDefaultLocationAndCalendarId(ExternalSchedulingEntity entity, Collection locations,
			SchedulingLocation selectedLocation) {
		SchedulingLocation location = null;
		if (selectedLocation != null && selectedLocation.getLocationId() != 0) {
			location = selectedLocation;
		}
		if (location == null && entity instanceof TargetedClientInformation && locations != null) {
			Long tripId = ((TargetedClientInformation) entity).getTripId();
			for (Object o : locations) {
				SchedulingLocation candidate = (SchedulingLocation) o;
				if (tripId != null && candidate.getTripId() != null && candidate.getTripId().longValue() == tripId.longValue()) {
					location = candidate;
					break;
				}
			}
		}
		if (location == null && locations != null) {
			for (Object o : locations) {
				if (((SchedulingLocation) o).getLocationId() != 0) {
					location = (SchedulingLocation) o;
					break;
				}
			}
		}
		Long calendarId = null;
		if (location != null && location.getActiveCalendars() != null) {
			for (SchedulingCalendar calendar : location.getActiveCalendars()) {
				if (calendar.isActive()) {
					calendarId = calendar.getCalendarId();
					break;
				}
			}
		}
		return new LocationCalendarIdPair(location, calendarId);
	}

	private static boolean contains(Collection<?> calendars, Long calendarId) {
		if (calendars != null) {
			for (Object calendar : calendars) {
				Long id = calendar instanceof SchedulingCalendar ? ((SchedulingCalendar) calendar).getCalendarId()
						: ((SchedulingResource) calendar).getCalendarId();
				if (calendarId.equals(id)) {
					return true;
				}
			}
		}
		return false;
	}
}
