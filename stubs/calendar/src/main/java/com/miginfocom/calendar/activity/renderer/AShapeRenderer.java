// Stand-in for the calendar component library's shape-based activity renderer (com.miginfocom.calendar.activity.renderer.AShapeRenderer).
package com.miginfocom.calendar.activity.renderer;

import com.miginfocom.ashape.AShapeUtil;
import com.miginfocom.ashape.DefaultAShapeProvider;
import com.miginfocom.ashape.shapes.RootAShape;
import com.miginfocom.beans.ActivityAShapeBean;
import com.miginfocom.calendar.activity.view.ActivityView;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints activity views with the shape of its shape provider for the paint context, else the one
 * an ActivityAShapeBean offers for it, else the default activity shape.
 */
public class AShapeRenderer
{
  private final DefaultAShapeProvider shapeProvider = new DefaultAShapeProvider();
  private RootAShape fallback;

  public DefaultAShapeProvider getShapeProvider()
  {
    return shapeProvider;
  }

  /**
   * Paints each rectangle of the view with the shape for the paint context.
   */
  public void paint(Graphics2D g, ActivityView view, Object paintContext)
  {
    RootAShape shape = shapeProvider.getShape(paintContext);
    if(shape == null)
    {
      shape = ActivityAShapeBean.getShape(paintContext instanceof String ? (String) paintContext : null);
    }
    if(shape == null)
    {
      if(fallback == null)
      {
        fallback = AShapeUtil.createDefault(3);
      }
      shape = fallback;
    }
    for(Rectangle r : view.getBounds())
    {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.clip(r);
      shape.paint(g2, r, view);
      g2.dispose();
    }
  }
}
