// Part of the stand-in for the calendar component library's shapes (com.miginfocom.ashape.shapes):
// the outline of the default activity shape.
package com.miginfocom.ashape.shapes;

import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

/**
 * Draws a one pixel frame inside its placed rectangle with its paint. Made by AShapeUtil only.
 */
public class OutlineAShape extends AShape
{
  public OutlineAShape(String name, PlaceRect placeRect, Paint paint)
  {
    super(name, placeRect);
    setAttribute(A_PAINT, paint);
  }

  @Override
  protected void paintShape(Graphics2D g, Rectangle r, ActivityView view)
  {
    Object paint = getAttribute(A_PAINT, view);
    if(paint instanceof Paint)
    {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setPaint((Paint) paint);
      g2.drawRect(r.x, r.y, r.width - 1, r.height - 1);
      g2.dispose();
    }
  }
}
