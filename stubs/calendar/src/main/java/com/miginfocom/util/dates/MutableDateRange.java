// Stand-in for the calendar component library's changeable date range (com.miginfocom.util.dates.MutableDateRange).
package com.miginfocom.util.dates;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date range whose start and end can be changed.
 */
public class MutableDateRange implements DateRangeI, Serializable
{
  protected long start;
  /** The boundary just after the range. */
  protected long end;
  protected TimeZone timeZone;

  protected MutableDateRange(long start, long exclusiveEnd, TimeZone timeZone)
  {
    this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
    this.start = start;
    this.end = Math.max(start, exclusiveEnd);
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

  public Date getStartTime()
  {
    return new Date(start);
  }

  /**
   * Sets one calendar field (e.g. Calendar.MINUTE) of the start. The end is kept, unless the
   * start now lies after it; then the range shrinks to the new start.
   */
  public void setStartField(int field, int value)
  {
    start = RangeMath.setField(start, field, value, timeZone);
    if(end < start)
    {
      end = start;
    }
  }

  /**
   * Sets one calendar field of the end (the boundary just after the range). The start is kept,
   * unless the end now lies before it; then the range shrinks to the new end.
   */
  public void setEndField(int field, int value)
  {
    end = RangeMath.setField(end, field, value, timeZone);
    if(start > end)
    {
      start = end;
    }
  }

  /**
   * Makes this range cover the same time as another one.
   */
  public void setToRange(DateRangeI range)
  {
    start = range.getStartMillis();
    end = range.getEndMillis(true);
    timeZone = range.getTimeZone();
  }

  @Override
  public String toString()
  {
    return new Date(start) + " - " + new Date(end);
  }
}
