/*
 * Decides which icon is drawn on a scheduling activity in the calendar. An icon is shown only when
 * financing and quick screen are both enabled in the global settings, the activity has a
 * quick-screen result, and its event type enables quick screen. The panel then turns that screen
 * result into the icon.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.miginfocom.ashape.interaction.OverrideFilter;
import com.miginfocom.calendar.activity.view.ActivityView;

import javax.swing.ImageIcon;

class CareCreditIconFilter implements OverrideFilter {

  final SchedulingMainPanel panel;

  CareCreditIconFilter(SchedulingMainPanel schedulingmainpanel)
  {
    super();
        panel = schedulingmainpanel;
  }

  @Override
  public Object getOverride(Object subject, Object defaultValue)
  {
    SchedulingActivity schedulingactivity = (SchedulingActivity)((ActivityView)subject).getModel();
    ImageIcon icon = null;
    // All conditions must hold, or null is returned and defaultValue is ignored. Each null check
    // on getQuickResult and getEventType2 comes before the call on its result, so this order has
    // to stay.
    if(OMSUtil.getGlobalSettings().isFinancingEnabled() && OMSUtil.getGlobalSettings().isCareCreditQuickScreenEnabled() && schedulingactivity.getQuickResult(  ) != null && schedulingactivity.getQuickResult(  ).getScreenResult(  ) != null && schedulingactivity.getEventType2() != null && schedulingactivity.getEventType2().isCareCreditQuickScreenEnabled())
    {
      icon = panel.getCareCreditIcon(schedulingactivity.getQuickResult(  ).getScreenResult(  ));
      return icon;
    } else
    {
      return icon;
    }
  }
}
