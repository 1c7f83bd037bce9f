package com.norvaza.scheduling.common.util;

import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.scheduling.common.ExternalSchedulingEntity;
import com.norvaza.scheduling.common.LocationCalendarIdPair;
import com.norvaza.scheduling.common.SchedulingCalendar;
import com.norvaza.scheduling.common.SchedulingLocation;
import com.norvaza.scheduling.common.SchedulingResource;
import com.miginfocom.calendar.header.CellDecorationRow;
import com.miginfocom.theme.Theme;
import com.miginfocom.util.dates.DateFormatList;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;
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
				if (tripId != null && candidate.getTripId() != 0 && candidate.getTripId() == tripId.longValue()) {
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

	/**
	 * Formats the time labels of a week theme's west header with the scheduler time format. The
	 * format is split at its last ':' into the pattern of the hour row and that of the minute row
	 * ("HH:mm" gives "HH" and "mm"); without a ':' only the hour row changes. The new rows replace
	 * the given ones in the theme.
	 *
	 * @return the new hour row and minute row
	 */
	public static CellDecorationRow[] setWeekThemeTimeFormat(Theme theme, String timeFormat, CellDecorationRow hourRow,
			CellDecorationRow minuteRow) {
		int split = timeFormat.lastIndexOf(':');
		String hourPattern = split >= 0 ? timeFormat.substring(0, split) : timeFormat;
		CellDecorationRow newHourRow = hourRow.withDateFormats(new DateFormatList(hourPattern));
		CellDecorationRow newMinuteRow = split >= 0 ? minuteRow.withDateFormats(new DateFormatList(timeFormat.substring(split + 1)))
				: minuteRow;
		replaceWestHeaderRow(theme, hourRow, newHourRow);
		replaceWestHeaderRow(theme, minuteRow, newMinuteRow);
		return new CellDecorationRow[] {newHourRow, newMinuteRow};
	}

	/**
	 * Limits the time labels of a week theme's west header to the scheduler time range, given as
	 * "start-end" in hours with optional minutes ("8-18", "8:30-17"). The labels run from the cell
	 * of the start time to the cell of the end time (cells of the theme's DateArea/CellTypeCount
	 * minutes, 30 when unset). The new rows replace the given ones in the theme.
	 */
	public static void setWeekThemeTimeRange(Theme theme, String timeRange, CellDecorationRow hourRow, CellDecorationRow minuteRow) {
		String[] bounds = timeRange.split("-");
		int minutesPerCell = Math.max(1, theme.getInt("DateArea/CellTypeCount", 30));
		AtStart startCell = new AtStart(toMinutes(bounds[0]) / minutesPerCell);
		AtStart endCell = new AtStart(toMinutes(bounds[1]) / minutesPerCell);
		replaceWestHeaderRow(theme, hourRow, hourRow.withLabelRange(startCell, endCell));
		replaceWestHeaderRow(theme, minuteRow, minuteRow.withLabelRange(startCell, endCell));
	}

	/** Minutes of the day of a time given as "H" or "H:mm". */
	private static int toMinutes(String time) {
		String[] parts = time.trim().split(":");
		int minutes = Integer.parseInt(parts[0].trim()) * 60;
		if (parts.length > 1) {
			minutes += Integer.parseInt(parts[1].trim());
		}
		return minutes;
	}

	private static void replaceWestHeaderRow(Theme theme, CellDecorationRow oldRow, CellDecorationRow newRow) {
		String key = "Headers/West/CellDecorationRows#";
		int index = theme.getList(key).indexOf(oldRow);
		if (index >= 0 && oldRow != newRow) {
			theme.removeFromList(key, index);
			theme.addToList(key, index, newRow);
		}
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
