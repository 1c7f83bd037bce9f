/*
 * Formats an activity view's start date with the panel's shared time format, removes every "00"
 * and colon and lowercases the result, so "10:00 AM" becomes "10 am"; the default value is
 * ignored.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

class StartTimeFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  StartTimeFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    SchedulingActivity act = (SchedulingActivity)((ActivityView)aComponent).getModel();
    String time = SchedulingMainPanel.sdf.format(act.getStartDate()).replace("00", "").replace(":", "").toLowerCase();
    return time;
  }
}
