// Stand-in for the calendar component library's activity list (com.miginfocom.calendar.activity.ActivityList).
package com.miginfocom.calendar.activity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of activities, e.g. those taking part in one drag.
 */
public class ActivityList extends ArrayList<Activity>
{
  public ActivityList(Collection<? extends Activity> activities)
  {
    super(activities);
  }
}
