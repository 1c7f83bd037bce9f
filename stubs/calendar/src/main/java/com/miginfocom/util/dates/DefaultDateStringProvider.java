// Stand-in for the calendar component library's default date text provider (com.miginfocom.util.dates.DefaultDateStringProvider).
package com.miginfocom.util.dates;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats the start of the range with one date format, giving a single text.
 */
public class DefaultDateStringProvider implements DateStringProvider
{
  private final DateFormat format;
  private DateRangeI range;

  public DefaultDateStringProvider(DateFormat format)
  {
    this.format = format;
  }

  @Override
  public void setDateRange(DateRangeI range)
  {
    this.range = range;
  }

  @Override
  public int getStringCount()
  {
    return range != null ? 1 : 0;
  }

  @Override
  public String getString(int index)
  {
    if(range == null || index != 0)
    {
      throw new IndexOutOfBoundsException("No text " + index);
    }
    DateFormat f = (DateFormat) format.clone();
    f.setTimeZone(range.getTimeZone());
    return f.format(new Date(range.getStartMillis()));
  }
}
