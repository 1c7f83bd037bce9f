// Stand-in for the calendar component library's drag/resize event (com.miginfocom.calendar.datearea.ActivityDragResizeEvent).
package com.miginfocom.calendar.datearea;

import com.miginfocom.calendar.activity.ActivityList;

import java.util.EventObject;

/**
 * Tells that activities were moved or resized with the mouse; the source is the ActivityList of
 * them, already holding their new ranges.
 */
public class ActivityDragResizeEvent extends EventObject
{
  public ActivityDragResizeEvent(ActivityList activities)
  {
    super(activities);
  }
}
