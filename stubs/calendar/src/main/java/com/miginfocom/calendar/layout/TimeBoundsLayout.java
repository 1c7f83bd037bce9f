// Stand-in for the calendar component library's time bounds layout (com.miginfocom.calendar.layout.TimeBoundsLayout).
package com.miginfocom.calendar.layout;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.util.dates.DateRangeI;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Places each activity from its start to its end along the primary dimension. Across it,
 * activities whose times overlap in a wrap share the space side by side in lanes, between the
 * start and end insets and with a gap between lanes. In a grid of day cells (a month) an activity
 * covers its whole days, and lanes are bars of at most BAR pixels.
 */
public class TimeBoundsLayout implements ActivityLayout
{
  private static final int BAR = 16;

  private final AtRefRangeNumber minSize;
  private final AtRefRangeNumber secondaryStart;
  private final AtRefRangeNumber secondaryEnd;
  private final int gap;

  /**
   * @param minSize        smallest size along the primary dimension, or null.
   * @param secondaryStart where activities start across a wrap, e.g. AtStart(2).
   * @param secondaryEnd   where they end across it, e.g. AtEnd(-2).
   * @param gap            pixels between lanes.
   * @param unused1        not needed by the stand-in (null in all callers).
   * @param unused2        not needed by the stand-in.
   * @param unused3        not needed by the stand-in.
   * @param layoutContexts names of the layout; the stand-in has one layout per date area.
   * @param unused4        not needed by the stand-in.
   */
  public TimeBoundsLayout(AtRefRangeNumber minSize, AtRefRangeNumber secondaryStart, AtRefRangeNumber secondaryEnd, int gap,
                          Object unused1, Object unused2, Object unused3, String[] layoutContexts, Object unused4)
  {
    this.minSize = minSize;
    this.secondaryStart = secondaryStart;
    this.secondaryEnd = secondaryEnd;
    this.gap = gap;
  }

  @Override
  public Map<Activity, Rectangle[]> layout(DateGrid grid, int subRow, List<Activity> activities)
  {
    List<Activity> sorted = new ArrayList<>(activities);
    sorted.sort(Comparator.comparingLong((Activity a) -> a.getBaseDateRange().getStartMillis())
      .thenComparingLong(a -> -a.getBaseDateRange().getEndMillis(true)));
    Map<Activity, Rectangle[]> result = new LinkedHashMap<>();
    boolean horizontal = grid.getPrimaryDimension() == 0;
    int min = minSize != null ? minSize.getIntValue(0, 0) : 0;
    boolean dayCells = grid.isDayCells();
    // Per wrap, overlapping activities form a cluster; each gets the first lane free at its start.
    for(int w = 0; w < grid.getWrapCount(); w++)
    {
      List<Long> laneEnds = new ArrayList<>();
      Map<Activity, Integer> lanes = new HashMap<>();
      List<List<Activity>> clusters = new ArrayList<>();
      List<Activity> cluster = null;
      long clusterEnd = Long.MIN_VALUE;
      long ws = grid.getWrapStart(w);
      long we = grid.getCellStart(w, grid.getCellCount());
      for(Activity a : sorted)
      {
        DateRangeI r = dayCells ? grid.getCellAlignedRange(a.getBaseDateRange()) : a.getBaseDateRange();
        long s = Math.max(ws, r.getStartMillis());
        long e = Math.min(we, Math.max(r.getEndMillis(true), s + 1));
        if(grid.getBoundsForDateRangeInWrap(a.getBaseDateRange(), w, subRow) == null)
        {
          continue;
        }
        if(cluster == null || s >= clusterEnd)
        {
          cluster = new ArrayList<>();
          clusters.add(cluster);
          laneEnds.clear();
          clusterEnd = Long.MIN_VALUE;
        }
        int lane = 0;
        while(lane < laneEnds.size() && laneEnds.get(lane) > s)
        {
          lane++;
        }
        if(lane == laneEnds.size())
        {
          laneEnds.add(e);
        }
        else
        {
          laneEnds.set(lane, e);
        }
        lanes.put(a, lane);
        cluster.add(a);
        clusterEnd = Math.max(clusterEnd, e);
      }
      for(List<Activity> c : clusters)
      {
        int laneCount = 0;
        for(Activity a : c)
        {
          laneCount = Math.max(laneCount, lanes.get(a) + 1);
        }
        for(Activity a : c)
        {
          Rectangle wrapRect = grid.getBoundsForDateRangeInWrap(
            dayCells ? grid.getCellAlignedRange(a.getBaseDateRange()) : a.getBaseDateRange(), w, subRow);
          if(wrapRect == null)
          {
            continue;
          }
          Rectangle r = place(wrapRect, lanes.get(a), laneCount, horizontal, min, dayCells);
          Rectangle[] old = result.get(a);
          Rectangle[] now = old == null ? new Rectangle[] {r} : java.util.Arrays.copyOf(old, old.length + 1);
          now[now.length - 1] = r;
          result.put(a, now);
        }
      }
    }
    return result;
  }

  private Rectangle place(Rectangle wrapRect, int lane, int laneCount, boolean horizontal, int min, boolean bars)
  {
    int s0 = horizontal ? wrapRect.y : wrapRect.x;
    int s1 = s0 + (horizontal ? wrapRect.height : wrapRect.width);
    int a = secondaryStart != null ? secondaryStart.getIntValue(s0, s1) : s0;
    int b = secondaryEnd != null ? secondaryEnd.getIntValue(s0, s1) : s1;
    float laneSize = (b - a - gap * (laneCount - 1)) / (float) laneCount;
    if(bars)
    {
      a += BAR;
      laneSize = Math.min(BAR, (b - a - gap * (laneCount - 1)) / (float) laneCount);
    }
    int from = Math.round(a + lane * (laneSize + gap));
    int to = Math.round(a + lane * (laneSize + gap) + laneSize);
    if(horizontal)
    {
      return new Rectangle(wrapRect.x, from, Math.max(min, wrapRect.width), Math.max(1, to - from));
    }
    return new Rectangle(from, wrapRect.y, Math.max(1, to - from), Math.max(min, wrapRect.height));
  }
}
