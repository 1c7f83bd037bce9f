// Stand-in for the calendar component library's date change listener (com.miginfocom.util.dates.DateChangeListener).
package com.miginfocom.util.dates;

import java.util.EventListener;

/**
 * Is told when a date or date range changes.
 */
public interface DateChangeListener extends EventListener
{
  void dateRangeChanged(DateChangeEvent event);
}
