// Stand-in for the calendar component library's placement type (com.miginfocom.util.gfx.geometry.PlaceRect).
package com.miginfocom.util.gfx.geometry;

import java.awt.Rectangle;

/**
 * Places a rectangle relative to a reference rectangle.
 */
public interface PlaceRect
{
  /**
   * @return the placed rectangle for the reference.
   */
  Rectangle getRect(Rectangle reference);
}
