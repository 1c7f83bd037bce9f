// Stand-in for the calendar component library's recurrence type (com.miginfocom.calendar.activity.recurrence.Recurrence).
package com.miginfocom.calendar.activity.recurrence;

import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.util.ArrayList;

/**
 * A rule that repeats a date range.
 */
public interface Recurrence
{
  /**
   * @param first   the first occurrence.
   * @param within  only occurrences overlapping this range are returned.
   * @param overlap true to include occurrences that only partly overlap within.
   * @return the occurrences, as DateRangeI, in time order.
   */
  ArrayList getDateRanges(DateRangeI first, ImmutableDateRange within, boolean overlap);
}
