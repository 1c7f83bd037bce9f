// Stand-in for the calendar component library's grid segment (com.miginfocom.calendar.grid.GridSegment).
package com.miginfocom.calendar.grid;

import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

/**
 * A run of cells along the primary dimension that share one size, e.g. the working hours of a
 * day shown taller than the rest.
 */
public class GridSegment
{
  private final int cellCount;
  private final AtRefRangeNumber minCellSize;
  private final AtRefRangeNumber preferredCellSize;
  private final AtRefRangeNumber maxCellSize;

  /**
   * @param cellCount how many cells the segment covers.
   * @param minCellSize smallest size of each cell in pixels.
   * @param preferredCellSize preferred size, or null for the minimum.
   * @param maxCellSize largest size, or null for no limit.
   */
  public GridSegment(int cellCount, AtRefRangeNumber minCellSize, AtRefRangeNumber preferredCellSize,
                     AtRefRangeNumber maxCellSize)
  {
    this.cellCount = cellCount;
    this.minCellSize = minCellSize;
    this.preferredCellSize = preferredCellSize;
    this.maxCellSize = maxCellSize;
  }

  public int getCellCount()
  {
    return cellCount;
  }

  /**
   * @return the smallest cell size in pixels.
   */
  public int getMinCellSizeI()
  {
    return minCellSize != null ? minCellSize.getIntValue(0, 0) : 0;
  }

  /**
   * @return the size a cell of the segment is laid out with when there is room.
   */
  public int getPreferredCellSizeI()
  {
    int size = preferredCellSize != null ? preferredCellSize.getIntValue(0, 0) : getMinCellSizeI();
    return maxCellSize != null ? Math.min(size, maxCellSize.getIntValue(0, 0)) : size;
  }
}
