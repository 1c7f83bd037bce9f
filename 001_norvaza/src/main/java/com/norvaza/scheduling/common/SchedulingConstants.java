package com.norvaza.scheduling.common;

/**
 * Code tables of the scheduling calendar: event statuses, visibility kinds, calendar views,
 * filter kinds, and the labels the recurrence editors build iCalendar rules from.
 */
public final class SchedulingConstants {

	private SchedulingConstants() {
	}

	/** Event statuses of an appointment that has not been completed (1 booked, 2 tentative). */
	public static final int[] STATUSES_INCOMPLETE = { 1, 2 };

	/** Event statuses of an appointment the client has not confirmed. */
	public static final int[] NON_CONFIRMED_STATUSES = { 1, 2 };

	/** Who sees an event (VISIBILITY_TYPE_ + id): everyone, the clinic, the owner only. */
	public static final int[] VISIBILITY_TYPES = { 0, 1, 2 };

	/** The number of days a calendar view shows: day, work week, week. */
	public static final int[] DISPLAY_OPTIONS = { 1, 5, 7 };

	/** What the calendar filter lists (FILTER_TYPE_ + id): people, resources, event types (statuses have their own combo). */
	public static final int[] FILTER_TYPES = { 0, 1, 2 };

	/** Days of the month; the rule takes the number without its two-letter suffix. */
	public static final String[] WEEKDAYS = { "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th", "12th",
			"13th", "14th", "15th", "16th", "17th", "18th", "19th", "20th", "21st", "22nd", "23rd", "24th", "25th", "26th", "27th", "28th",
			"29th", "30th", "31st" };

	/** Positions of a weekday in the month; the last entry stands for the last one (BYSETPOS=-1). */
	public static final String[] WEEKDAY_NUMBERS = { "1st", "2nd", "3rd", "4th", "Last" };

	/** Weekday names; the rule takes their first two letters (BYDAY=SU ...). */
	public static final String[] WEEKDAY_NAMES = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	/** Month names, January first (BYMONTH is the position plus one). */
	public static final String[] MONTH_NAMES = { "January", "February", "March", "April", "May", "June", "July", "August", "September",
			"October", "November", "December" };
}
