// Stand-in for the calendar component library's activity move listener (com.miginfocom.calendar.datearea.ActivityMoveListener).
package com.miginfocom.calendar.datearea;

import java.util.EventListener;

/**
 * Is told before a dragged activity gets its new range, and may change that range.
 */
public interface ActivityMoveListener extends EventListener
{
  void activityMoved(ActivityMoveEvent event);
}
