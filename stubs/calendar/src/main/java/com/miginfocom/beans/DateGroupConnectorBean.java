// Stand-in for the calendar component library's date group connector (com.miginfocom.beans.DateGroupConnectorBean).
package com.miginfocom.beans;

import com.miginfocom.util.dates.DateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins date pickers into one group and tells its listeners when the group's date changes. The
 * callers connect no picker, so the stand-in holds the listeners only.
 */
public class DateGroupConnectorBean
{
  private final List<DateChangeListener> listeners = new ArrayList<>();

  public void addDateChangeListener(DateChangeListener l)
  {
    listeners.add(l);
  }
}
