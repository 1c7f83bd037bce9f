/*
 * Listens for date range changes from the calendar. On events of type 2, it moves the panel's
 * scheduling model to the start of the new range and limits the view to one day.
 */
package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class DateRangeChangeHandler implements DateChangeListener {

  final SchedulingMainPanel panel;

  DateRangeChangeHandler(SchedulingMainPanel schedulingmainpanel)
  {
    super();
        panel = schedulingmainpanel;
  }

  @Override
  public void dateRangeChanged(DateChangeEvent dateChangeEvent)
  {
    // Events of any other type leave the scheduling model untouched.
    if(dateChangeEvent.getType(  ) == 2)
    {
      panel.schedulingModel.setSelectedDate(dateChangeEvent.getNewRange(  ).getStart(  ));
      panel.schedulingModel.setDaysToDisplay(1);
    }
  }
}
