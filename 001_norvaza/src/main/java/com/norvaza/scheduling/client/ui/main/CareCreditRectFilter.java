/*
 * Adjusts the rectangle reserved for the quick-screen result on a scheduling activity. The default
 * rectangle is returned unchanged when the activity has a screen result and its event type enables
 * quick screen. Otherwise it is rebuilt with zero width. Unlike the icon filter, it does not check
 * the global financing settings.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

class CareCreditRectFilter
    implements OverrideFilter
{

  final SchedulingMainPanel panel;

  CareCreditRectFilter(SchedulingMainPanel schedulingmainpanel)
  {
     super();
        panel = schedulingmainpanel;
  }

  @Override
  public Object getOverride(Object subject, Object defaultValue)
  {
    // The subject must be an ActivityView whose model is a SchedulingActivity, and defaultValue
    // must be an AbsRect; any other type fails the cast with a ClassCastException.
    AbsRect absrect = (AbsRect)defaultValue;
    SchedulingActivity schedulingactivity = (SchedulingActivity)((ActivityView)subject).getModel();
    // Collapse the area to zero width when there is no quick screen result to show
    if(schedulingactivity.getQuickResult(  ) == null || schedulingactivity.getQuickResult(  ).getScreenResult(  ) == null || schedulingactivity.getEventType2() == null || !schedulingactivity.getEventType2().isCareCreditQuickScreenEnabled())
    {
      // The left and top edges are kept from the default, and x2 is placed at the start with
      // offset 0.
      absrect = new AbsRect(absrect.getX1(  ), absrect.getY1(), new AtStart(0.0F), new AtEnd(0.0F));
    }
    return absrect;
  }
}
