// Stand-in for the calendar component library's date text provider (com.miginfocom.util.dates.DateStringProvider).
package com.miginfocom.util.dates;

/**
 * Gives texts for a date range, from the longest to the shortest, so a painter can pick the first
 * one that fits.
 */
public interface DateStringProvider
{
  /**
   * Sets the range the texts are made for.
   */
  void setDateRange(DateRangeI range);

  /**
   * @return how many texts there are for the current range.
   */
  int getStringCount();

  /**
   * @return text number index, 0 being the longest.
   */
  String getString(int index);
}
