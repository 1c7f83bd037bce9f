// Stand-in for the calendar component library's date grid (com.miginfocom.calendar.grid.DateGrid).
package com.miginfocom.calendar.grid;

import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The layout of a date range on a rectangle. Time runs along the primary dimension (0
 * horizontal, 1 vertical) and wraps at a boundary (e.g. each day a new column); the wraps, each
 * split into sub rows, lie side by side along the other dimension. Along the primary dimension a
 * wrap is cut into cells of a fixed duration (e.g. 30 minutes), each with a relative size.
 * A cell is addressed by (row, col): in a horizontal grid the row is the wrap (sub row) and the
 * column the cell, in a vertical grid the other way round.
 */
public class DateGrid
{
  private final ImmutableDateRange range;
  private final TimeZone timeZone;
  private final int primaryDimension;
  private final int subRows;
  private final Rectangle bounds;
  private final long[] wrapStarts;
  private final long[][] cellStarts;
  private final int cellCount;
  private final float[] cellPositions;

  /**
   * @param range            the visible range.
   * @param primaryDimension 0 time runs left to right, 1 top to bottom.
   * @param wrapType         range type a new row/column starts at (e.g. 44 day), or null for none.
   * @param cellType         range type of a cell (e.g. 46 minute).
   * @param cellTypeCount    units per cell (e.g. 30).
   * @param subRows          sub rows per wrap (at least 1).
   * @param cellSizes        relative size of each cell index, or null for equal sizes.
   * @param bounds           the rectangle the grid is laid on.
   */
  public DateGrid(ImmutableDateRange range, int primaryDimension, Integer wrapType, int cellType, int cellTypeCount,
                  int subRows, float[] cellSizes, Rectangle bounds)
  {
    this.range = range;
    this.timeZone = range.getTimeZone();
    this.primaryDimension = primaryDimension;
    this.subRows = Math.max(1, subRows);
    this.bounds = new Rectangle(bounds);

    long start = range.getStartMillis();
    long end = Math.max(range.getEndMillis(true), start + 1);
    List<Long> wraps = new ArrayList<>();
    long t = start;
    while(t < end)
    {
      wraps.add(t);
      long next = wrapType != null ? nextBoundary(t, wrapType) : end;
      t = Math.min(next, end);
    }
    wraps.add(end);
    wrapStarts = new long[wraps.size()];
    for(int i = 0; i < wrapStarts.length; i++)
    {
      wrapStarts[i] = wraps.get(i);
    }

    int wrapCount = wrapStarts.length - 1;
    cellStarts = new long[wrapCount][];
    int max = 1;
    for(int i = 0; i < wrapCount; i++)
    {
      List<Long> cells = new ArrayList<>();
      long c = wrapStarts[i];
      while(c < wrapStarts[i + 1])
      {
        cells.add(c);
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(c);
        cal.add(field(cellType), Math.max(1, cellTypeCount));
        c = cal.getTimeInMillis();
      }
      cells.add(wrapStarts[i + 1]);
      cellStarts[i] = new long[cells.size()];
      for(int k = 0; k < cells.size(); k++)
      {
        cellStarts[i][k] = cells.get(k);
      }
      max = Math.max(max, cells.size() - 1);
    }
    cellCount = max;

    float total = 0;
    float[] weights = new float[cellCount];
    for(int k = 0; k < cellCount; k++)
    {
      weights[k] = cellSizes != null && k < cellSizes.length ? Math.max(0, cellSizes[k]) :
        cellSizes != null && cellSizes.length > 0 ? cellSizes[cellSizes.length - 1] : 1;
      total += weights[k];
    }
    if(total <= 0)
    {
      total = cellCount;
      java.util.Arrays.fill(weights, 1);
    }
    cellPositions = new float[cellCount + 1];
    float length = primaryDimension == 0 ? bounds.width : bounds.height;
    float sum = 0;
    for(int k = 0; k < cellCount; k++)
    {
      cellPositions[k] = sum * length / total;
      sum += weights[k];
    }
    cellPositions[cellCount] = length;
  }

  private long nextBoundary(long t, int rangeType)
  {
    DateRange r = new DateRange(t, timeZone, null);
    r.setSize(rangeType, 1, 1004);
    return r.getEndMillis(true);
  }

  private static int field(int rangeType)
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
      default:
        return Calendar.MINUTE;
    }
  }

  /**
   * @return the visible range the grid lays out.
   */
  public ImmutableDateRange getDateRange()
  {
    return range;
  }

  /**
   * @return 0 if time runs horizontally, 1 if vertically.
   */
  public int getPrimaryDimension()
  {
    return primaryDimension;
  }

  /**
   * @return the number of wraps (e.g. days of a week view).
   */
  public int getWrapCount()
  {
    return wrapStarts.length - 1;
  }

  public int getSubRowCount()
  {
    return subRows;
  }

  /**
   * @return the number of cells along the primary dimension of a wrap.
   */
  public int getCellCount()
  {
    return cellCount;
  }

  /**
   * @return the start of a wrap.
   */
  public long getWrapStart(int wrap)
  {
    return wrapStarts[wrap];
  }

  /**
   * @return the start of cell k of a wrap (k may be the cell count, giving the wrap's end).
   */
  public long getCellStart(int wrap, int k)
  {
    long[] cells = cellStarts[wrap];
    return cells[Math.min(k, cells.length - 1)];
  }

  public Rectangle getBounds()
  {
    return new Rectangle(bounds);
  }

  private int wrapOf(long millis)
  {
    int w = 0;
    while(w < wrapStarts.length - 2 && millis >= wrapStarts[w + 1])
    {
      w++;
    }
    return w;
  }

  private int cellOf(int wrap, long millis)
  {
    long[] cells = cellStarts[wrap];
    int k = 0;
    while(k < cells.length - 2 && millis >= cells[k + 1])
    {
      k++;
    }
    return k;
  }

  private float position(int wrap, long millis)
  {
    long[] cells = cellStarts[wrap];
    millis = Math.max(cells[0], Math.min(cells[cells.length - 1], millis));
    int k = cellOf(wrap, millis);
    long span = Math.max(1, cells[k + 1] - cells[k]);
    float frac = (millis - cells[k]) / (float) span;
    return cellPositions[k] + frac * (cellPositions[k + 1] - cellPositions[k]);
  }

  private int origin()
  {
    return primaryDimension == 0 ? bounds.x : bounds.y;
  }

  private int secondaryOrigin()
  {
    return primaryDimension == 0 ? bounds.y : bounds.x;
  }

  private int secondaryPosition(int index)
  {
    int length = primaryDimension == 0 ? bounds.height : bounds.width;
    int count = getWrapCount() * subRows;
    return secondaryOrigin() + Math.round(index * length / (float) count);
  }

  /**
   * @param wrapIndex the wrap to measure in, or null for the wrap holding the instant.
   * @return the pixel position of an instant along the primary dimension.
   */
  public int getPrimaryDimensionPosition(long millis, TimeZone tz, Integer wrapIndex)
  {
    int wrap = wrapIndex != null ? wrapIndex : wrapOf(millis);
    return origin() + Math.round(position(wrap, millis));
  }

  /**
   * @param cellOutlineMode not needed by the stand-in: a cell is always its full rectangle.
   * @param asLine          true to get the rectangle to draw a one pixel outline with.
   */
  public Rectangle getBoundsOfCell(int row, int col, int cellOutlineMode, boolean asLine)
  {
    int cell = primaryDimension == 0 ? col : row;
    int secondary = primaryDimension == 0 ? row : col;
    cell = Math.max(0, Math.min(cellCount - 1, cell));
    int p1 = origin() + Math.round(cellPositions[cell]);
    int p2 = origin() + Math.round(cellPositions[cell + 1]);
    int s1 = secondaryPosition(secondary);
    int s2 = secondaryPosition(secondary + 1);
    Rectangle r = primaryDimension == 0 ? new Rectangle(p1, s1, p2 - p1, s2 - s1) : new Rectangle(s1, p1, s2 - s1, p2 - p1);
    if(asLine)
    {
      r.width = Math.max(0, r.width - 1);
      r.height = Math.max(0, r.height - 1);
    }
    return r;
  }

  /**
   * @return the first and the last cell of the range as Points (x the column, y the row); the
   *         first lies in the first sub row of its wrap, the last in the last sub row of its wrap.
   */
  public Point[] getCellsForDateRange(DateRangeI dateRange)
  {
    long s = Math.max(dateRange.getStartMillis(), range.getStartMillis());
    long e = Math.min(dateRange.getEndMillis(false), range.getEndMillis(false));
    int w1 = wrapOf(s);
    int w2 = wrapOf(Math.max(s, e));
    int k1 = cellOf(w1, s);
    int k2 = cellOf(w2, Math.max(s, e));
    int sec1 = w1 * subRows;
    int sec2 = w2 * subRows + subRows - 1;
    if(primaryDimension == 0)
    {
      return new Point[] {new Point(k1, sec1), new Point(k2, sec2)};
    }
    return new Point[] {new Point(sec1, k1), new Point(sec2, k2)};
  }

  /**
   * @param cellOutlineMode  not needed by the stand-in.
   * @param insideCellBorder not needed by the stand-in: the rectangles cover whole wraps.
   * @param asLine           true to get rectangles to draw a one pixel outline with.
   * @return one rectangle per wrap the range covers, spanning all its sub rows.
   */
  public Rectangle[] getBoundsForDateRange(DateRangeI dateRange, int cellOutlineMode, boolean insideCellBorder, boolean asLine)
  {
    List<Rectangle> result = new ArrayList<>();
    for(int w = 0; w < getWrapCount(); w++)
    {
      Rectangle r = wrapPart(dateRange, w, w * subRows, (w + 1) * subRows);
      if(r != null)
      {
        if(asLine)
        {
          r.width = Math.max(0, r.width - 1);
          r.height = Math.max(0, r.height - 1);
        }
        result.add(r);
      }
    }
    return result.toArray(new Rectangle[0]);
  }

  /**
   * @return one rectangle per wrap the range covers, in one sub row only.
   */
  public Rectangle[] getBoundsForDateRangeInSubRow(DateRangeI dateRange, int subRow)
  {
    List<Rectangle> result = new ArrayList<>();
    for(int w = 0; w < getWrapCount(); w++)
    {
      Rectangle r = wrapPart(dateRange, w, w * subRows + subRow, w * subRows + subRow + 1);
      if(r != null)
      {
        result.add(r);
      }
    }
    return result.toArray(new Rectangle[0]);
  }

  /**
   * @return the rectangle of the range within one wrap and one sub row, or null if it has no
   *         time there.
   */
  public Rectangle getBoundsForDateRangeInWrap(DateRangeI dateRange, int wrap, int subRow)
  {
    return wrapPart(dateRange, wrap, wrap * subRows + subRow, wrap * subRows + subRow + 1);
  }

  private Rectangle wrapPart(DateRangeI dateRange, int w, int secondaryFrom, int secondaryTo)
  {
    long ws = wrapStarts[w];
    long we = wrapStarts[w + 1];
    long s = Math.max(dateRange.getStartMillis(), ws);
    long e = Math.min(dateRange.getEndMillis(true), we);
    boolean instant = dateRange.getStartMillis() == dateRange.getEndMillis(true);
    if(e < s || (e == s && !(instant && s >= ws && s < we)))
    {
      return null;
    }
    int p1 = origin() + Math.round(position(w, s));
    int p2 = e >= we ? origin() + Math.round(cellPositions[cellCount]) : origin() + Math.round(position(w, e));
    int s1 = secondaryPosition(secondaryFrom);
    int s2 = secondaryPosition(secondaryTo);
    return primaryDimension == 0 ? new Rectangle(p1, s1, p2 - p1, s2 - s1) : new Rectangle(s1, p1, s2 - s1, p2 - p1);
  }

  /**
   * @return the outline of all the rectangles the range covers, or null if it covers none.
   */
  public Polygon getOutlineForDateRange(DateRangeI dateRange, int cellOutlineMode, boolean asLine)
  {
    Rectangle[] rects = getBoundsForDateRange(dateRange, cellOutlineMode, true, asLine);
    if(rects.length == 0)
    {
      return null;
    }
    Area area = new Area();
    for(Rectangle r : rects)
    {
      area.add(new Area(r));
    }
    Polygon poly = new Polygon();
    PathIterator it = area.getPathIterator(null);
    double[] c = new double[6];
    while(!it.isDone())
    {
      int type = it.currentSegment(c);
      if(type == PathIterator.SEG_CLOSE)
      {
        break;
      }
      poly.addPoint((int) Math.round(c[0]), (int) Math.round(c[1]));
      it.next();
    }
    return poly;
  }

  /**
   * @return the wrap, sub row and cell under a point as {wrap, subRow, cell}, or null outside.
   */
  public int[] getCellAt(Point p)
  {
    if(!bounds.contains(p))
    {
      return null;
    }
    int primary = (primaryDimension == 0 ? p.x : p.y) - origin();
    int secondaryLength = primaryDimension == 0 ? bounds.height : bounds.width;
    int secondary = (primaryDimension == 0 ? p.y : p.x) - secondaryOrigin();
    int index = Math.min(getWrapCount() * subRows - 1, secondary * getWrapCount() * subRows / Math.max(1, secondaryLength));
    int wrap = index / subRows;
    int k = 0;
    while(k < cellCount - 1 && primary >= cellPositions[k + 1])
    {
      k++;
    }
    k = Math.min(k, cellStarts[wrap].length - 2);
    return new int[] {wrap, index % subRows, k};
  }

  /**
   * @return the cell boundary nearest to an instant, within the wrap that holds it.
   */
  public long snapToCell(long millis)
  {
    int w = wrapOf(millis);
    long[] cells = cellStarts[w];
    int k = cellOf(w, Math.max(cells[0], Math.min(cells[cells.length - 1], millis)));
    return millis - cells[k] < cells[k + 1] - millis ? cells[k] : cells[k + 1];
  }

  /**
   * @return the range widened to the boundaries of the cells it touches.
   */
  public ImmutableDateRange getCellAlignedRange(DateRangeI dateRange)
  {
    long s = Math.max(dateRange.getStartMillis(), range.getStartMillis());
    long e = Math.min(Math.max(dateRange.getEndMillis(false), s), range.getEndMillis(false));
    int w1 = wrapOf(s);
    int w2 = wrapOf(e);
    long start = cellStarts[w1][cellOf(w1, s)];
    long end = cellStarts[w2][cellOf(w2, e) + 1];
    return new ImmutableDateRange(start, Math.max(start, end), true, timeZone, null);
  }

  /**
   * @return true if a cell covers a whole day or more (e.g. a month grid).
   */
  public boolean isDayCells()
  {
    return cellStarts[0].length > 1 && cellStarts[0][1] - cellStarts[0][0] >= 23L * 3600000L;
  }

  /**
   * @return the instant at a point, or -1 outside the grid.
   */
  public long getMillisAt(Point p)
  {
    int[] cell = getCellAt(p);
    if(cell == null)
    {
      return -1;
    }
    int primary = (primaryDimension == 0 ? p.x : p.y) - origin();
    long[] cells = cellStarts[cell[0]];
    int k = cell[2];
    float p1 = cellPositions[k];
    float p2 = cellPositions[k + 1];
    float frac = p2 > p1 ? Math.max(0, Math.min(1, (primary - p1) / (p2 - p1))) : 0;
    return cells[k] + (long) (frac * (cells[k + 1] - cells[k]));
  }
}
