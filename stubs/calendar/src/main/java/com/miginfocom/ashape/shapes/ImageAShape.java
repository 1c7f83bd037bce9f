// Stand-in for the calendar component library's image shape (com.miginfocom.ashape.shapes.ImageAShape).
package com.miginfocom.ashape.shapes;

import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import javax.swing.Icon;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints an icon at the top left of its placed rectangle. No icon (e.g. an override giving
 * null) paints nothing.
 */
public class ImageAShape extends AShape
{
  public ImageAShape(String name, Icon icon, PlaceRect placeRect)
  {
    super(name, placeRect);
    setAttribute(A_ICON, icon);
  }

  @Override
  protected void paintShape(Graphics2D g, Rectangle r, ActivityView view)
  {
    Object icon = getAttribute(A_ICON, view);
    if(icon instanceof Icon)
    {
      ((Icon) icon).paintIcon(null, g, r.x, r.y);
    }
  }
}
