// Stand-in for the calendar component library's activity move event (com.miginfocom.calendar.datearea.ActivityMoveEvent).
package com.miginfocom.calendar.datearea;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.util.dates.MutableDateRange;

import java.util.EventObject;

/**
 * Tells that an activity is about to get a new range by a drag. A listener may change the new
 * range (e.g. set it back to the activity's base range to undo the move).
 */
public class ActivityMoveEvent extends EventObject
{
  private final Activity activity;
  private final MutableDateRange newRange;

  public ActivityMoveEvent(Object source, Activity activity, MutableDateRange newRange)
  {
    super(source);
    this.activity = activity;
    this.newRange = newRange;
  }

  public Activity getActivity()
  {
    return activity;
  }

  /**
   * @return the range the activity will get; changes to it are used.
   */
  public MutableDateRange getNewRange()
  {
    return newRange;
  }
}
