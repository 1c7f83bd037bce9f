package com.norvaza.oms.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date and time formats for short on-screen texts (calendar activities).
 */
public final class DateUtil {

	/** Tiny format kind: the time of day only. */
	public static final int FMT_TIME = 1;

	private DateUtil() {
	}

	/**
	 * @param seconds whether the seconds are shown
	 * @return the short time of day format of the default locale, e.g. "9:30 AM"
	 */
	public static SimpleDateFormat getShortTimeDateFormat(boolean seconds) {
		return (SimpleDateFormat) DateFormat.getTimeInstance(seconds ? DateFormat.MEDIUM : DateFormat.SHORT);
	}

	/**
	 * Date part put in front of a time when the time lies on another day, e.g. "12/17/26 ".
	 *
	 * @param seconds whether the seconds are shown (kept for symmetry with the time format; the date has none)
	 * @return the short date format of the default locale followed by a space
	 */
	public static SimpleDateFormat getShortDateTimeDateFormat(boolean seconds) {
		SimpleDateFormat format = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		return new SimpleDateFormat(format.toPattern() + " ");
	}

	/**
	 * @param kind {@link #FMT_TIME}
	 * @return a compact format: the short time of day without spaces, e.g. "9:30AM"
	 */
	public static SimpleDateFormat getTinyDateFormat(int kind) {
		if (kind != FMT_TIME) {
			throw new IllegalArgumentException("Unknown format kind " + kind);
		}
		return new SimpleDateFormat(getShortTimeDateFormat(false).toPattern().replace(" ", ""));
	}
}
