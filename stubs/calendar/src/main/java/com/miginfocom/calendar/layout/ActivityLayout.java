// Stand-in for the calendar component library's activity layout type (com.miginfocom.calendar.layout.ActivityLayout).
package com.miginfocom.calendar.layout;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.grid.DateGrid;

import java.awt.Rectangle;
import java.util.List;
import java.util.Map;

/**
 * Places the activities of one sub row of a date grid.
 */
public interface ActivityLayout
{
  /**
   * @return for each activity the rectangles it is painted in (one per wrap it spans).
   */
  Map<Activity, Rectangle[]> layout(DateGrid grid, int subRow, List<Activity> activities);
}
