// Stand-in for the calendar component library's relative rectangle (com.miginfocom.util.gfx.geometry.AbsRect).
package com.miginfocom.util.gfx.geometry;

import com.miginfocom.util.gfx.geometry.numbers.AtEnd;
import com.miginfocom.util.gfx.geometry.numbers.AtRefRangeNumber;
import com.miginfocom.util.gfx.geometry.numbers.AtStart;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A rectangle whose four edges are numbers relative to a reference rectangle: x1 and x2 relative
 * to its left and right side, y1 and y2 to its top and bottom.
 */
public class AbsRect implements PlaceRect
{
  /** The whole reference rectangle. */
  public static final AbsRect FILL = new AbsRect(new AtStart(0), new AtStart(0), new AtEnd(0), new AtEnd(0));

  private final AtRefRangeNumber x1;
  private final AtRefRangeNumber y1;
  private final AtRefRangeNumber x2;
  private final AtRefRangeNumber y2;
  private final Integer minWidth;
  private final Integer minHeight;
  private final Insets insets;

  public AbsRect(AtRefRangeNumber x1, AtRefRangeNumber y1, AtRefRangeNumber x2, AtRefRangeNumber y2)
  {
    this(x1, y1, x2, y2, null, null, null);
  }

  /**
   * @param minWidth  smallest width of the placed rectangle, or null.
   * @param minHeight smallest height of the placed rectangle, or null.
   * @param insets    taken off the placed rectangle, or null.
   */
  public AbsRect(AtRefRangeNumber x1, AtRefRangeNumber y1, AtRefRangeNumber x2, AtRefRangeNumber y2,
                 Integer minWidth, Integer minHeight, Insets insets)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.minWidth = minWidth;
    this.minHeight = minHeight;
    this.insets = insets;
  }

  /**
   * The reference rectangle less the insets.
   */
  public AbsRect(Insets insets)
  {
    this(new AtStart(insets.left), new AtStart(insets.top), new AtEnd(-insets.right), new AtEnd(-insets.bottom));
  }

  /**
   * A rectangle of fixed size at a fixed offset from the reference's top left corner.
   */
  public AbsRect(int x, int y, int width, int height)
  {
    this(new AtStart(x), new AtStart(y), new AtStart(x + width), new AtStart(y + height));
  }

  /**
   * A band of the given size along one side of the reference: side 1 top, 2 left, 3 bottom,
   * 4 right (the SwingConstants values).
   */
  public AbsRect(int side, int size)
  {
    this(side == 4 ? new AtEnd(-size) : new AtStart(0),
      side == 3 ? new AtEnd(-size) : new AtStart(0),
      side == 2 ? new AtStart(size) : new AtEnd(0),
      side == 1 ? new AtStart(size) : new AtEnd(0));
    if(side < 1 || side > 4)
    {
      throw new IllegalArgumentException("Unknown side: " + side);
    }
  }

  public AtRefRangeNumber getX1()
  {
    return x1;
  }

  public AtRefRangeNumber getY1()
  {
    return y1;
  }

  @Override
  public Rectangle getRect(Rectangle ref)
  {
    int left = x1.getIntValue(ref.x, ref.x + ref.width);
    int top = y1.getIntValue(ref.y, ref.y + ref.height);
    int right = x2.getIntValue(ref.x, ref.x + ref.width);
    int bottom = y2.getIntValue(ref.y, ref.y + ref.height);
    Rectangle r = new Rectangle(left, top, Math.max(0, right - left), Math.max(0, bottom - top));
    if(insets != null)
    {
      r.x += insets.left;
      r.y += insets.top;
      r.width = Math.max(0, r.width - insets.left - insets.right);
      r.height = Math.max(0, r.height - insets.top - insets.bottom);
    }
    if(minWidth != null && r.width < minWidth)
    {
      r.width = minWidth;
    }
    if(minHeight != null && r.height < minHeight)
    {
      r.height = minHeight;
    }
    return r;
  }
}
