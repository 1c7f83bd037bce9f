// Stand-in for the calendar component library's gradient paint (com.miginfocom.util.gfx.ShapeGradientPaint).
package com.miginfocom.util.gfx;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A two-colour gradient laid over the bounds of the shape being filled.
 */
public class ShapeGradientPaint implements Paint
{
  private final Color start;
  private final Color end;
  private final float startFraction;
  private final float endFraction;
  private final float angle;
  private final boolean cyclic;

  /**
   * @param startFraction where the first colour ends, 0 .. 1 of the shape.
   * @param endFraction   where the second colour starts, 0 .. 1 of the shape.
   * @param angle         direction of the gradient in degrees, 0 left to right, 90 top to bottom.
   * @param cyclic        whether the gradient repeats.
   */
  public ShapeGradientPaint(Color start, Color end, float startFraction, float endFraction, float angle, boolean cyclic)
  {
    this.start = start;
    this.end = end;
    this.startFraction = startFraction;
    this.endFraction = endFraction;
    this.angle = angle;
    this.cyclic = cyclic;
  }

  @Override
  public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                    AffineTransform xform, RenderingHints hints)
  {
    double rad = Math.toRadians(angle);
    double cx = userBounds.getCenterX();
    double cy = userBounds.getCenterY();
    double half = Math.abs(Math.cos(rad)) * userBounds.getWidth() / 2 + Math.abs(Math.sin(rad)) * userBounds.getHeight() / 2;
    double dx = Math.cos(rad);
    double dy = Math.sin(rad);
    double s = -half + 2 * half * startFraction;
    double e = -half + 2 * half * Math.max(startFraction, endFraction);
    if(e - s < 1e-3)
    {
      e = s + 1e-3;
    }
    GradientPaint paint = new GradientPaint((float) (cx + dx * s), (float) (cy + dy * s), start,
      (float) (cx + dx * e), (float) (cy + dy * e), end, cyclic);
    return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
  }

  @Override
  public int getTransparency()
  {
    return start.getAlpha() == 255 && end.getAlpha() == 255 ? OPAQUE : TRANSLUCENT;
  }
}
