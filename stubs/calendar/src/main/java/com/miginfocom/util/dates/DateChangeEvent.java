// Stand-in for the calendar component library's date change event (com.miginfocom.util.dates.DateChangeEvent).
package com.miginfocom.util.dates;

import java.util.EventObject;

/**
 * Tells that a date or date range was changed or selected.
 */
public class DateChangeEvent extends EventObject
{
  /** The visible range was changed. */
  public static final int RANGE_CHANGED = 1;
  /** The user selected a date or date range (a click in the grid, a double click on a header date). */
  public static final int SELECTED = 2;

  private final DateRangeI newRange;
  private final int type;

  public DateChangeEvent(Object source, int type, DateRangeI newRange)
  {
    super(source);
    this.type = type;
    this.newRange = newRange;
  }

  /**
   * @return the range after the change, as a changeable copy.
   */
  public DateRange getNewRange()
  {
    return newRange != null ? new DateRange(newRange) : null;
  }

  /**
   * @return RANGE_CHANGED or SELECTED.
   */
  public int getType()
  {
    return type;
  }
}
