// Stand-in for the calendar component library's decorator type (com.miginfocom.calendar.decorators.Decorator).
package com.miginfocom.calendar.decorators;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints something on a date area or header, e.g. a background for some hours. Decorators are
 * painted in the order of their layer; in a date area those below layer 100 lie under the
 * activities, the others over them.
 */
public interface Decorator
{
  /**
   * @return the layer; lower layers are painted first.
   */
  int getLayerIndex();

  /**
   * Paints the decorator.
   *
   * @param clip the part of the component to paint.
   */
  void doPaint(Graphics2D g, Rectangle clip);
}
