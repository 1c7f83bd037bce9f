/*
 * Supplies the text shown on a calendar activity view by replacing the default property value with
 * the display title of the view's scheduling activity.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

class DisplayTitleFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  DisplayTitleFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    // Any component that is not an ActivityView backed by a SchedulingActivity makes this cast
    // throw ClassCastException; the incoming value is ignored.
    return ((SchedulingActivity)((ActivityView)aComponent).getModel()).getDisplayTitle();
  }
}
