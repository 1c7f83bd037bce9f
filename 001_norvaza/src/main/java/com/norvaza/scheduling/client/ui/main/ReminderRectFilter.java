/*
 * Collapses the rectangle property of an activity view unless the activity is both printed and
 * locked, the same pair of flags ReminderIconFilter requires before it shows an icon.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

class ReminderRectFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  ReminderRectFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    AbsRect rect = (AbsRect)aPropertyValue;
    SchedulingActivity activity = (SchedulingActivity)((ActivityView)aComponent).getModel();

    if ((!activity.isPrinted()) || (!activity.isLocked())) {
      // The first corner comes from the default rectangle; only the second corner is replaced,
      // with zero offsets from the start and the end.
      rect = new AbsRect(rect.getX1(), rect.getY1(), new AtStart(0.0F), new AtEnd(0.0F));
    }
    return rect;
  }
}
