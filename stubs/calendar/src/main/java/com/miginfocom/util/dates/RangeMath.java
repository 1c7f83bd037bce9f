// Part of the stand-in for the calendar component library's date utilities (com.miginfocom.util.dates):
// the calendar arithmetic shared by the range classes.
package com.miginfocom.util.dates;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Range types used by the callers, as calendar fields: 41 year, 42 month, 43 week, 44 day,
 * 45 hour, 46 minute.
 */
final class RangeMath
{
  /** Size alignment: the start stays where it is. */
  static final int ALIGN_KEEP_START = 1002;
  /** Size alignment: the start is first moved back to the boundary of the range type. */
  static final int ALIGN_BOUNDARY_START = 1004;

  private RangeMath()
  {
  }

  static int calendarField(int rangeType)
  {
    switch(rangeType)
    {
      case 41:
        return Calendar.YEAR;
      case 42:
        return Calendar.MONTH;
      case 43:
        return Calendar.WEEK_OF_YEAR;
      case 44:
        return Calendar.DAY_OF_MONTH;
      case 45:
        return Calendar.HOUR_OF_DAY;
      case 46:
        return Calendar.MINUTE;
      default:
        throw new IllegalArgumentException("Unknown range type: " + rangeType);
    }
  }

  static Calendar calendar(long millis, TimeZone tz)
  {
    Calendar cal = Calendar.getInstance(tz != null ? tz : TimeZone.getDefault());
    cal.setTimeInMillis(millis);
    return cal;
  }

  /**
   * @return the start of the range-type unit that holds millis.
   */
  static long floor(long millis, int rangeType, TimeZone tz)
  {
    Calendar cal = calendar(millis, tz);
    switch(rangeType)
    {
      case 41:
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        // fall through
      case 42:
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // fall through
      case 44:
        cal.set(Calendar.HOUR_OF_DAY, 0);
        // fall through
      case 45:
        cal.set(Calendar.MINUTE, 0);
        // fall through
      case 46:
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        break;
      case 43:
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        while(cal.get(Calendar.DAY_OF_WEEK) != cal.getFirstDayOfWeek())
        {
          cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        break;
      default:
        throw new IllegalArgumentException("Unknown range type: " + rangeType);
    }
    return cal.getTimeInMillis();
  }

  /**
   * @return the first boundary of the range type at or after millis.
   */
  static long ceil(long millis, int rangeType, TimeZone tz)
  {
    long f = floor(millis, rangeType, tz);
    return f == millis ? f : add(f, rangeType, 1, tz);
  }

  static long add(long millis, int rangeType, int count, TimeZone tz)
  {
    Calendar cal = calendar(millis, tz);
    cal.add(calendarField(rangeType), count);
    return cal.getTimeInMillis();
  }

  static long setField(long millis, int field, int value, TimeZone tz)
  {
    Calendar cal = calendar(millis, tz);
    cal.set(field, value);
    return cal.getTimeInMillis();
  }
}
