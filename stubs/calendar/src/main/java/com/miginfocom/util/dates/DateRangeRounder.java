// Stand-in for the calendar component library's range rounder type (com.miginfocom.util.dates.DateRangeRounder).
package com.miginfocom.util.dates;

/**
 * Changes a range to fit some boundaries.
 */
public interface DateRangeRounder
{
  /**
   * Rounds the range in place.
   *
   * @return the rounded range.
   */
  DateRangeI round(MutableDateRange range);
}
