// Stand-in for the calendar component library's grid holder type (com.miginfocom.calendar.grid.DateGridContainer).
package com.miginfocom.calendar.grid;

/**
 * Something that lays out a date grid, e.g. a date area.
 */
public interface DateGridContainer
{
  /**
   * @return the grid as laid out now, or null before the first layout.
   */
  DateGrid getDateGrid();
}
