// Stand-in for the calendar component library's boundary rounder (com.miginfocom.util.dates.BoundaryRounder).
package com.miginfocom.util.dates;

/**
 * Rounds a range outwards to boundaries of one range type (e.g. 44 for whole days).
 */
public class BoundaryRounder implements DateRangeRounder
{
  private final int rangeType;

  public BoundaryRounder(int rangeType)
  {
    RangeMath.calendarField(rangeType);
    this.rangeType = rangeType;
  }

  @Override
  public DateRangeI round(MutableDateRange range)
  {
    long s = RangeMath.floor(range.getStartMillis(), rangeType, range.getTimeZone());
    long e = RangeMath.ceil(range.getEndMillis(true), rangeType, range.getTimeZone());
    if(e == s)
    {
      e = RangeMath.add(s, rangeType, 1, range.getTimeZone());
    }
    range.setToRange(new ImmutableDateRange(s, e, true, range.getTimeZone(), null));
    return range;
  }
}
