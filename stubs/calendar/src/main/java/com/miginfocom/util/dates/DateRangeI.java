// Stand-in for the calendar component library's date range interface (com.miginfocom.util.dates.DateRangeI).
package com.miginfocom.util.dates;

import java.util.TimeZone;

/**
 * A range of time from a start instant to an end instant, read in a time zone. The start is
 * inclusive; the end can be read as the exclusive boundary or as the last included millisecond.
 */
public interface DateRangeI
{
  /**
   * @return the first included millisecond.
   */
  long getStartMillis();

  /**
   * @param exclusive true for the boundary just after the range, false for the last included
   *                  millisecond.
   * @return the end of the range.
   */
  long getEndMillis(boolean exclusive);

  /**
   * @return the time zone the range is read in.
   */
  TimeZone getTimeZone();
}
