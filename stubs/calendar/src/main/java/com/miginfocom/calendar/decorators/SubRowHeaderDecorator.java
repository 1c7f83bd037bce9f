// Stand-in for the calendar component library's sub row name decorator (com.miginfocom.calendar.decorators.SubRowHeaderDecorator).
package com.miginfocom.calendar.decorators;

import com.miginfocom.ashape.shapes.AShape;
import com.miginfocom.ashape.shapes.TextAShape;
import com.miginfocom.calendar.grid.GridRow;
import com.miginfocom.calendar.header.SubRowGridHeader;
import com.miginfocom.calendar.header.SubRowLevel;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Paints the name of each sub row in its header cell with the text shape of a sub row level;
 * "$" + GridRow.NAME + "$" in the text is replaced by the row's name.
 */
public class SubRowHeaderDecorator implements Decorator
{
  private final SubRowGridHeader header;
  private final SubRowLevel level;
  private final int layerIndex;
  private final boolean rotated;

  /**
   * @param rotated true to write the names turned a quarter.
   */
  public SubRowHeaderDecorator(SubRowGridHeader header, SubRowLevel level, int layerIndex, boolean rotated)
  {
    this.header = header;
    this.level = level;
    this.layerIndex = layerIndex;
    this.rotated = rotated;
  }

  @Override
  public int getLayerIndex()
  {
    return layerIndex;
  }

  private static TextAShape firstText(AShape shape)
  {
    if(shape == null || shape instanceof TextAShape)
    {
      return (TextAShape) shape;
    }
    for(AShape s : shape.getSubShapes())
    {
      TextAShape t = firstText(s);
      if(t != null)
      {
        return t;
      }
    }
    return null;
  }

  @Override
  public void doPaint(Graphics2D g, Rectangle clip)
  {
    TextAShape text = firstText(level.getShape());
    List<Rectangle> cells = header.getSubRowCells();
    int shown = 0;
    for(int i = 0; i < cells.size() && shown < level.getMaxCount(); i++)
    {
      if(!level.getRepetition().isRepeated(i, cells.size()))
      {
        continue;
      }
      String name = header.getSubRowName(i);
      String template = text != null && text.getAttribute(AShape.A_TEXT) != null ? text.getAttribute(AShape.A_TEXT).toString()
        : "$" + GridRow.NAME + "$";
      String label = template.replace("$" + GridRow.NAME + "$", name);
      if(text != null)
      {
        text.paintText(g, cells.get(i), label, rotated);
      }
      shown++;
    }
  }
}
