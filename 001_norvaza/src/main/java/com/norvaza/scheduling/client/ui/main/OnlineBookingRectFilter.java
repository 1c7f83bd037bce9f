/*
 * Collapses the rectangle property of an activity view for activities that are not printed;
 * printed activities keep the default rectangle.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.AbsRect;
import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

class OnlineBookingRectFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  OnlineBookingRectFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    AbsRect rect = (AbsRect)aPropertyValue;
    SchedulingActivity activity = (SchedulingActivity)((ActivityView)aComponent).getModel();

    if (!activity.isPrinted()) {
      // The first corner is kept from the default rectangle; only the second corner is replaced,
      // with zero offsets from the start and the end.
      rect = new AbsRect(rect.getX1(), rect.getY1(), new AtStart(0.0F), new AtEnd(0.0F));
    }
    return rect;
  }
}
