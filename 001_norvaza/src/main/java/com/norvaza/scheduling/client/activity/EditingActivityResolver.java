package com.norvaza.scheduling.client.activity;

import com.miginfocom.calendar.activity.Activity;
import com.miginfocom.calendar.activity.ActivityResolver;

/**
 * Resolves to the first activity if it is being edited, otherwise to the second one.
 *
 *
 */
public class EditingActivityResolver implements ActivityResolver
{
  public Activity resolve(Activity a1, Activity a2, Object context)
  {
    // Any non-null editing value selects a1, including Boolean.FALSE. a1 must not be null, and a2
    // is returned without a check.
    if(a1.getProperty(SchedulingActivity.IS_EDITING_KEY) != null)
    {
      return a1;
    }
    else
    {
      return a2;
    }
  }
}
