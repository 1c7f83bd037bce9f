// Stand-in for the calendar component library's fixed date range (com.miginfocom.util.dates.ImmutableDateRange).
package com.miginfocom.util.dates;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A date range that cannot change once made.
 */
public class ImmutableDateRange implements DateRangeI, Serializable
{
  private final long start;
  private final long end;
  private final TimeZone timeZone;

  /**
   * Copies another range.
   */
  public ImmutableDateRange(DateRangeI range)
  {
    this(range.getStartMillis(), range.getEndMillis(true), true, range.getTimeZone(), null);
  }

  /**
   * A range of no length at one instant.
   */
  public ImmutableDateRange(long millis, TimeZone timeZone, Locale locale)
  {
    this(millis, millis, true, timeZone, null);
  }

  /**
   * @param start        the first included millisecond.
   * @param end          the end of the range.
   * @param endExclusive true if end is the boundary just after the range, false if it is the last
   *                     included millisecond.
   * @param timeZone     the zone the range is read in; null for the default zone.
   * @param locale       not used by the stand-in.
   */
  public ImmutableDateRange(long start, long end, boolean endExclusive, TimeZone timeZone, Locale locale)
  {
    long exclusiveEnd = endExclusive ? end : end + 1;
    if(exclusiveEnd < start)
    {
      throw new IllegalArgumentException("End before start");
    }
    this.start = start;
    this.end = exclusiveEnd;
    this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
  }

  @Override
  public long getStartMillis()
  {
    return start;
  }

  @Override
  public long getEndMillis(boolean exclusive)
  {
    return exclusive ? end : end - 1;
  }

  @Override
  public TimeZone getTimeZone()
  {
    return timeZone;
  }

  public Calendar getStart()
  {
    return RangeMath.calendar(start, timeZone);
  }

  /**
   * The start is always included, so the flag makes no difference; it mirrors getEnd(boolean).
   */
  public Calendar getStart(boolean exclusive)
  {
    return getStart();
  }

  public Calendar getEnd(boolean exclusive)
  {
    return RangeMath.calendar(getEndMillis(exclusive), timeZone);
  }

  public Date getStartTime()
  {
    return new Date(start);
  }

  public Date getEndTime(boolean exclusive)
  {
    return new Date(getEndMillis(exclusive));
  }

  /**
   * @return true if the other range lies wholly inside this one.
   */
  public boolean isContaining(DateRangeI range)
  {
    return range.getStartMillis() >= start && range.getEndMillis(true) <= end;
  }

  /**
   * @return true if the two ranges share time. A range of no length overlaps when its instant
   *         lies inside this range.
   */
  public boolean isOverlapping(DateRangeI range)
  {
    long s = range.getStartMillis();
    long e = range.getEndMillis(true);
    if(s == e)
    {
      return s >= start && s < end;
    }
    return s < end && e > start;
  }

  @Override
  public boolean equals(Object o)
  {
    if(!(o instanceof ImmutableDateRange))
    {
      return false;
    }
    ImmutableDateRange r = (ImmutableDateRange) o;
    return r.start == start && r.end == end && r.timeZone.equals(timeZone);
  }

  @Override
  public int hashCode()
  {
    return Long.hashCode(start) * 31 + Long.hashCode(end);
  }

  @Override
  public String toString()
  {
    return new Date(start) + " - " + new Date(end);
  }
}
