// Stand-in for the calendar component library's root shape (com.miginfocom.ashape.shapes.RootAShape).
package com.miginfocom.ashape.shapes;

import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * The top of a shape tree; it paints nothing itself and fills the rectangle it is given.
 */
public class RootAShape extends AShape
{
  public RootAShape(AShape child)
  {
    super("root", null);
    if(child != null)
    {
      addSubShape(child);
    }
  }

  @Override
  protected void paintShape(Graphics2D g, Rectangle r, ActivityView view)
  {
  }
}
