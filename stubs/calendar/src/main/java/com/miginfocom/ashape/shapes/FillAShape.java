// Stand-in for the calendar component library's filled shape (com.miginfocom.ashape.shapes.FillAShape).
package com.miginfocom.ashape.shapes;

import com.miginfocom.calendar.activity.view.ActivityView;
import com.miginfocom.util.gfx.GfxUtil;
import com.miginfocom.util.gfx.geometry.PlaceRect;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Fills a shape, given in unit space (0..1), scaled to its placed rectangle.
 */
public class FillAShape extends AShape
{
  private final Shape shape;
  private final int antiAliasHint;

  /**
   * @param shape         the outline to fill, scaled from its bounds to the placed rectangle.
   * @param placeRect     where the shape lies in its parent.
   * @param paint         the fill.
   * @param antiAliasHint 0 or 1 off, higher on.
   */
  public FillAShape(String name, Shape shape, PlaceRect placeRect, Paint paint, int antiAliasHint)
  {
    super(name, placeRect);
    this.shape = shape;
    this.antiAliasHint = antiAliasHint;
    setAttribute(A_PAINT, paint);
  }

  @Override
  protected void paintShape(Graphics2D g, Rectangle r, ActivityView view)
  {
    Object paint = getAttribute(A_PAINT, view);
    if(!(paint instanceof Paint))
    {
      return;
    }
    Graphics2D g2 = (Graphics2D) g.create();
    GfxUtil.confAntiAliasingHint(g2, false, antiAliasHint);
    g2.setPaint((Paint) paint);
    Rectangle2D b = shape.getBounds2D();
    AffineTransform t = new AffineTransform();
    t.translate(r.x, r.y);
    t.scale(r.width / Math.max(b.getWidth(), 1e-9), r.height / Math.max(b.getHeight(), 1e-9));
    t.translate(-b.getX(), -b.getY());
    g2.fill(t.createTransformedShape(shape));
    g2.dispose();
  }
}
