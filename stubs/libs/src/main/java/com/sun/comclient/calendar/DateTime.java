// Stand-in for the date-time class of the Sun Java System Calendar client API (comclient), not
// served by any registry: a calendar date that writes itself in the iCalendar (ISO 8601 basic) form.
package com.sun.comclient.calendar;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian calendar date and time, starting at the current time in the default time zone.
 */
public class DateTime extends GregorianCalendar {

    private static final long serialVersionUID = 1L;

    /** iCalendar date-time in UTC, e.g. 20240131T225959Z. */
    static final String ISO8601_UTC_PATTERN = "yyyyMMdd'T'HHmmss'Z'";

    /**
     * Makes a date-time at the current time in the default time zone.
     */
    public DateTime() {
        super();
    }

    /**
     * Sets the time of day, keeping the date; milliseconds are cleared.
     *
     * @param hour hour of day, 0-23
     * @param minute minute, 0-59
     * @param second second, 0-59
     */
    public void setTime(int hour, int minute, int second) {
        set(HOUR_OF_DAY, hour);
        set(MINUTE, minute);
        set(SECOND, second);
        set(MILLISECOND, 0);
    }

    /**
     * @return the instant in iCalendar's UTC form, e.g. 20240131T225959Z, as an RRULE UNTIL takes it
     */
    public String toISO8601() {
        SimpleDateFormat format = new SimpleDateFormat(ISO8601_UTC_PATTERN);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(getTime());
    }
}
