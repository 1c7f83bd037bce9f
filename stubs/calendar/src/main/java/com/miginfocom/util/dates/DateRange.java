// Stand-in for the calendar component library's general date range (com.miginfocom.util.dates.DateRange).
package com.miginfocom.util.dates;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A changeable date range with calendar arithmetic: sizing and rounding by range type
 * (41 year, 42 month, 43 week, 44 day, 45 hour, 46 minute).
 */
public class DateRange extends MutableDateRange
{
  /**
   * Copies another range.
   */
  public DateRange(DateRangeI range)
  {
    super(range.getStartMillis(), range.getEndMillis(true), range.getTimeZone());
  }

  /**
   * A range of no length at the instant of the calendar.
   */
  public DateRange(Calendar instant, TimeZone timeZone, Locale locale)
  {
    this(instant.getTimeInMillis(), timeZone, locale);
  }

  /**
   * A range of no length at one instant.
   */
  public DateRange(long millis, TimeZone timeZone, Locale locale)
  {
    super(millis, millis, timeZone);
  }

  /**
   * @param endExclusive true if end is the boundary just after the range, false if it is the
   *                     last included millisecond.
   */
  public DateRange(Date start, Date end, boolean endExclusive, TimeZone timeZone, Locale locale)
  {
    super(start.getTime(), endExclusive ? end.getTime() : end.getTime() + 1, timeZone);
  }

  public Calendar getEnd()
  {
    return RangeMath.calendar(end - 1, timeZone);
  }

  /**
   * @return the last included millisecond.
   */
  public long getEndMillis()
  {
    return end - 1;
  }

  /**
   * @return a range of no length at the start of this one.
   */
  public ImmutableDateRange getStartInstant()
  {
    return new ImmutableDateRange(start, timeZone, null);
  }

  /**
   * @return true if the other range lies wholly inside this one.
   */
  public boolean isContaining(DateRangeI range)
  {
    return range.getStartMillis() >= start && range.getEndMillis(true) <= end;
  }

  /**
   * Widens the range so that it starts and ends on boundaries of the range type.
   */
  public void roundExpand(int rangeType)
  {
    long s = RangeMath.floor(start, rangeType, timeZone);
    long e = RangeMath.ceil(end, rangeType, timeZone);
    if(e == s)
    {
      e = RangeMath.add(s, rangeType, 1, timeZone);
    }
    start = s;
    end = e;
  }

  /**
   * Gives the range the length of count units of the range type.
   *
   * @param rangeType 41 year .. 46 minute.
   * @param count     number of units.
   * @param alignment 1002 keeps the start; 1004 first moves the start back to the boundary of
   *                  the range type.
   * @return this range.
   */
  public DateRange setSize(int rangeType, int count, int alignment)
  {
    if(alignment == RangeMath.ALIGN_BOUNDARY_START)
    {
      start = RangeMath.floor(start, rangeType, timeZone);
    }
    else if(alignment != RangeMath.ALIGN_KEEP_START)
    {
      throw new IllegalArgumentException("Unknown alignment: " + alignment);
    }
    end = RangeMath.add(start, rangeType, count, timeZone);
    if(end < start)
    {
      throw new IllegalArgumentException("Negative size: " + count);
    }
    return this;
  }
}
