// Stand-in for the recurrence rule class of the Sun Java System Calendar client API (comclient),
// not served by any registry. It parses an iCalendar (RFC 5545) RRULE such as
// "RRULE:FREQ=MONTHLY;UNTIL=20241231T225959Z;INTERVAL=2;BYSETPOS=-1;BYDAY=FR" into its parts.
package com.sun.comclient.calendar;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * An iCalendar recurrence rule. The BY... parts are given back as written in the rule (for
 * example "MO,WE,FR" or "-1"), with empty list items dropped; a part the rule lacks is null.
 */
public class RecurrencePattern implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final String RRULE_PREFIX = "RRULE:";

    /** Rule parts in the order written, by upper-case name. */
    private final Map<String, String> parts = new LinkedHashMap<String, String>();
    private int interval = 1;
    private int count;
    /** Worked out from the rule's UNTIL part when first asked for, so readers of the fields alone get it too. */
    private transient DateTime untilDate;

    /** For readers that fill the fields one by one (the client's notification handler). */
    private RecurrencePattern() {
    }

    /**
     * Parses a rule.
     *
     * @param rule the rule, with or without the leading "RRULE:"; parts are separated by ';'
     * @throws IllegalArgumentException when the rule has no FREQ, or INTERVAL, COUNT or UNTIL is
     *             not a valid value
     */
    public RecurrencePattern(String rule) {
        String text = rule.trim();
        if (text.regionMatches(true, 0, RRULE_PREFIX, 0, RRULE_PREFIX.length())) {
            text = text.substring(RRULE_PREFIX.length());
        }
        for (String part : text.split(";")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                String name = part.substring(0, equals).trim().toUpperCase();
                String value = part.substring(equals + 1).trim();
                if (value.indexOf(',') >= 0) {
                    value = dropEmptyItems(value);
                }
                if (!value.isEmpty()) {
                    parts.put(name, value);
                }
            }
        }
        if (parts.get("FREQ") == null) {
            throw new IllegalArgumentException("Recurrence rule without FREQ: " + rule);
        }
        this.interval = parts.containsKey("INTERVAL") ? positive("INTERVAL", rule) : 1;
        this.count = parts.containsKey("COUNT") ? positive("COUNT", rule) : 0;
        this.untilDate = parts.containsKey("UNTIL") ? parseUntil(parts.get("UNTIL"), rule) : null;
    }

    /**
     * @return FREQ, e.g. "DAILY", "WEEKLY", "MONTHLY" or "YEARLY"
     */
    public String getFrequency() {
        return parts.get("FREQ");
    }

    /**
     * @return INTERVAL, 1 when the rule has none
     */
    public int getInterval() {
        return interval;
    }

    /**
     * @return COUNT, 0 when the rule has none
     */
    public int getCount() {
        return count;
    }

    /**
     * @return UNTIL, null when the rule has none
     */
    public DateTime getUntilDate() {
        if (untilDate == null && parts.containsKey("UNTIL")) {
            untilDate = parseUntil(parts.get("UNTIL"), toString());
        }
        return untilDate == null ? null : (DateTime) untilDate.clone();
    }

    /**
     * @return BYDAY, e.g. "MO,TU" or "FR", or null
     */
    public String getByDay() {
        return parts.get("BYDAY");
    }

    /**
     * @return BYMONTHDAY, e.g. "15" or "28,29,30,31", or null
     */
    public String getByMonthDay() {
        return parts.get("BYMONTHDAY");
    }

    /**
     * @return BYMONTH, e.g. "3", or null
     */
    public String getByMonth() {
        return parts.get("BYMONTH");
    }

    /**
     * @return BYSETPOS, the instance picked within each period, e.g. "2" or "-1" for the last, or
     *         null
     */
    public String getByInstancePos() {
        return parts.get("BYSETPOS");
    }

    /**
     * @return the rule in RRULE form
     */
    @Override
    public String toString() {
        StringBuilder rule = new StringBuilder(RRULE_PREFIX);
        for (Map.Entry<String, String> part : parts.entrySet()) {
            if (rule.length() > RRULE_PREFIX.length()) {
                rule.append(';');
            }
            rule.append(part.getKey()).append('=').append(part.getValue());
        }
        return rule.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecurrencePattern && parts.equals(((RecurrencePattern) other).parts);
    }

    @Override
    public int hashCode() {
        return parts.hashCode();
    }

    private int positive(String name, String rule) {
        try {
            int value = Integer.parseInt(parts.get(name));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException ex) {
            // reported below
        }
        throw new IllegalArgumentException("Invalid " + name + " in recurrence rule: " + rule);
    }

    private static String dropEmptyItems(String list) {
        StringBuilder items = new StringBuilder();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                if (items.length() > 0) {
                    items.append(',');
                }
                items.append(item.trim());
            }
        }
        return items.toString();
    }

    /**
     * UNTIL is a UTC date-time (20241231T225959Z), a local date-time (20241231T235959) or a date
     * (20241231), the last two in the default time zone.
     */
    private static DateTime parseUntil(String value, String rule) {
        String pattern;
        TimeZone zone = TimeZone.getDefault();
        if (value.endsWith("Z")) {
            pattern = DateTime.ISO8601_UTC_PATTERN;
            zone = TimeZone.getTimeZone("UTC");
        } else if (value.indexOf('T') >= 0) {
            pattern = "yyyyMMdd'T'HHmmss";
        } else {
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        format.setTimeZone(zone);
        try {
            DateTime until = new DateTime();
            until.setTime(format.parse(value));
            return until;
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Invalid UNTIL in recurrence rule: " + rule, ex);
        }
    }
}
