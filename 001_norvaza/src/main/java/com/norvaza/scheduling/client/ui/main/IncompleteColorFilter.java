/*
 * Colours activity views by completeness. When the default is a Color on an activity view, the
 * result is red for activities in the INCOMPLETE category and black for all others.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Color;

class IncompleteColorFilter
  implements OverrideFilter
{
  final SchedulingMainPanel panel;

  IncompleteColorFilter(SchedulingMainPanel panel)
  {
    this.panel = panel;
  }

  public Object getOverride(Object aComponent, Object aPropertyValue)
  {
    if (((aPropertyValue instanceof Color)) && ((aComponent instanceof ActivityView))) {
      if (((SchedulingActivity)((ActivityView)aComponent).getModel()).isCategory("INCOMPLETE")) {
        return GuiConstants.redB;
      }

      return GuiConstants.blackD;
    }

    // Non-colour values and other components pass through untouched.
    return aPropertyValue;
  }
}
