// Stand-in for the calendar component library's drag/resize listener (com.miginfocom.calendar.datearea.ActivityDragResizeListener).
package com.miginfocom.calendar.datearea;

import java.util.EventListener;

/**
 * Is told when activities were moved or resized with the mouse.
 */
public interface ActivityDragResizeListener extends EventListener
{
  void activityDragResized(ActivityDragResizeEvent event);
}
