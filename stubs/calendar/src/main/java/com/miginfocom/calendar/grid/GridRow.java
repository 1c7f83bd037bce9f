// Stand-in for the calendar component library's grid row (com.miginfocom.calendar.grid.GridRow).
package com.miginfocom.calendar.grid;

import com.miginfocom.util.PropertyKey;

/**
 * Keys of the values a grid row (a sub row made by a row filter) offers to header texts.
 */
public final class GridRow
{
  /** The name of the row (the name of its filter). Templates use it as "$" + NAME + "$". */
  public static final PropertyKey NAME = PropertyKey.getKey("gridRowName");

  private GridRow()
  {
  }
}
