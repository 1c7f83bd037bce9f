package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class DateRangeChangeHandler implements DateChangeListener {

  final SchedulingMainPanel this$0;

  DateRangeChangeHandler(SchedulingMainPanel schedulingmainpanel)
  {
    super();
        this$0 = schedulingmainpanel;
  }

  @Override
  public void dateRangeChanged(DateChangeEvent dateChangeEvent)
  {
    // Only type 2 events update the model; every other type is ignored. The new start is set
    // before setType(1).
    if(dateChangeEvent.getType(  ) == 2)
    {
      this$0.schedulingModel.setSelectedDate(dateChangeEvent.getNewRange(  ).getStart(  ));
      this$0.schedulingModel.setDaysToDisplay(1);
    }
  }
}
