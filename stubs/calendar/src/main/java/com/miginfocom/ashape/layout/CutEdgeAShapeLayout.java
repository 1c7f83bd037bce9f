// Stand-in for the calendar component library's cut-edge layout (com.miginfocom.ashape.layout.CutEdgeAShapeLayout).
package com.miginfocom.ashape.layout;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Rectangle;

/**
 * Lays sub shapes out one after the other: each is placed in the space the earlier ones left,
 * and a sub shape that spans the full width (or height) along one edge cuts that band off.
 */
public class CutEdgeAShapeLayout
{
  public CutEdgeAShapeLayout()
  {
  }

  /**
   * Places a sub shape in the free space and takes a band it covers along an edge out of it.
   *
   * @param free the space left; changed in place.
   * @return the rectangle to paint the sub shape in (before its own placement).
   */
  public Rectangle layout(AShape shape, Rectangle free, ActivityView view)
  {
    Rectangle given = new Rectangle(free);
    Object place = shape.getAttribute(AShape.A_PLACE_RECT, view);
    if(!(place instanceof PlaceRect))
    {
      return given;
    }
    Rectangle r = ((PlaceRect) place).getRect(given);
    if(r.x == free.x && r.width == free.width && r.height < free.height)
    {
      if(r.y == free.y)
      {
        free.y += r.height;
        free.height -= r.height;
      }
      else if(r.y + r.height == free.y + free.height)
      {
        free.height -= r.height;
      }
    }
    else if(r.y == free.y && r.height == free.height && r.width < free.width)
    {
      if(r.x == free.x)
      {
        free.x += r.width;
        free.width -= r.width;
      }
      else if(r.x + r.width == free.x + free.width)
      {
        free.width -= r.width;
      }
    }
    return given;
  }
}
