// Stand-in for the calendar component library's grid line provider (com.miginfocom.calendar.grid.DefaultGridLineProvider).
package com.miginfocom.calendar.grid;

import java.awt.Color;

/**
 * Says how the lines between cells are drawn: every step-th line from offset, with a width and
 * colour.
 */
public class DefaultGridLineProvider
{
  private final int offset;
  private final int step;
  private final int width;
  private final Color color;

  public DefaultGridLineProvider(int offset, int step, int width, Color color)
  {
    this.offset = offset;
    this.step = Math.max(1, step);
    this.width = width;
    this.color = color;
  }

  /**
   * @return true if line number index is drawn.
   */
  public boolean isLineDrawn(int index)
  {
    return index >= offset && (index - offset) % step == 0;
  }

  public int getWidth()
  {
    return width;
  }

  public Color getColor()
  {
    return color;
  }
}
