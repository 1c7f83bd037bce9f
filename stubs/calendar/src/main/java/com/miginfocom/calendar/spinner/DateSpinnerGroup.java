// Stand-in for the calendar component library's spinner group (com.miginfocom.calendar.spinner.DateSpinnerGroup).
package com.miginfocom.calendar.spinner;

import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.ImmutableDateRange;

import javax.swing.JComponent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Joins several one-field spinners into one date: a change in one spinner sets that field of the
 * group's date, all spinners show the new date, and the listeners are told.
 */
public class DateSpinnerGroup
{
  private final JComponent[] spinners;
  private final TimeZone timeZone;
  private final List<DateChangeListener> listeners = new ArrayList<>();
  private Calendar date;

  public DateSpinnerGroup(JComponent[] spinners, TimeZone timeZone, Locale locale)
  {
    this.spinners = spinners.clone();
    this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
    date = Calendar.getInstance(this.timeZone);
    for(JComponent c : this.spinners)
    {
      if(c instanceof SlimDateSpinner)
      {
        final SlimDateSpinner s = (SlimDateSpinner) c;
        s.addChangeTask(() -> fieldChanged(s));
      }
    }
    showDate();
  }

  private void fieldChanged(SlimDateSpinner s)
  {
    Calendar c = (Calendar) date.clone();
    c.set(s.getField(), s.getDate().get(s.getField()));
    date = c;
    showDate();
    DateChangeEvent e = new DateChangeEvent(this, DateChangeEvent.RANGE_CHANGED,
      new ImmutableDateRange(date.getTimeInMillis(), timeZone, null));
    for(DateChangeListener l : new ArrayList<>(listeners))
    {
      l.dateRangeChanged(e);
    }
  }

  private void showDate()
  {
    for(JComponent c : spinners)
    {
      if(c instanceof SlimDateSpinner)
      {
        ((SlimDateSpinner) c).setDate(date);
      }
    }
  }

  /**
   * @return the group's date.
   */
  public Date getDate()
  {
    return date.getTime();
  }

  /**
   * Sets the date and shows it in all spinners; listeners are not told.
   */
  public void setDate(Date d)
  {
    Calendar c = Calendar.getInstance(timeZone);
    c.setTime(d);
    date = c;
    showDate();
  }

  public JComponent[] getSpinners()
  {
    return spinners.clone();
  }

  public void addDateChangeListener(DateChangeListener l)
  {
    listeners.add(l);
  }
}
