/*
 * A scheduling activity that reports duration changes through its own PropertyChangeSupport. The
 * listener methods register on propertySupport instead of the inherited change support, and both
 * setDurationMinutes and setDateRangeAndDuration end by firing DURATION_KEY with the new minutes.
 */
package com.norvaza.scheduling.client.activity;

import com.miginfocom.util.dates.DateRange;
import com.miginfocom.util.dates.ImmutableDateRange;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;

/**
 * Activity fire property change events for duration changes.
 *
 *
 */
public class PropertyNotifyingActivity extends SchedulingActivity
{
  public static final String DURATION_KEY = "activityDuration";
  protected PropertyChangeSupport propertySupport;

  public PropertyNotifyingActivity(ImmutableDateRange dateRange, Object eventInfo)
  {
    super(dateRange, eventInfo);
    propertySupport = new PropertyChangeSupport(this);
  }

  @Override
  public void addPropertyChangeListener2(PropertyChangeListener listener)
  {
    propertySupport.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener2(PropertyChangeListener listener)
  {
    propertySupport.removePropertyChangeListener(listener);
  }

  @Override
  public void setDurationMinutes(int mins)
  {
    DateRange newRange = new DateRange(getBaseDateRange());
    newRange.setSize(46, mins, 1002);
    try
    {
      // The resize is done here, and the resized range is passed on; a veto is only printed.
      setDateRangeAndDuration(new ImmutableDateRange(newRange), mins);
    }
    catch(PropertyVetoException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void setDateRangeAndDuration(ImmutableDateRange baseDateRange, int mins) throws PropertyVetoException
  {
    // This calls SchedulingActivity.setBaseDateRange, which also fires start-date and duration
    // events to the inherited listeners. The range is stored as given and is not resized to mins.
    super.setBaseDateRange(baseDateRange);
    // The old value is always 0, so the event fires for any nonzero mins, but it is dropped when
    // mins is 0.
    propertySupport.firePropertyChange(DURATION_KEY, 0, mins);
  }
}
