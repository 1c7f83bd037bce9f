// Stand-in for the calendar component library's grid line decorator (com.miginfocom.calendar.decorators.GridLineDecorator).
package com.miginfocom.calendar.decorators;

import com.miginfocom.calendar.grid.DefaultGridLineProvider;
import com.miginfocom.calendar.grid.GridLineSpecification;
import com.miginfocom.calendar.header.SubRowGridHeader;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Draws the lines of a sub row header as its grid line specification says: the edge lines, the
 * lines between sub rows, and the lines between wraps.
 */
public class GridLineDecorator implements Decorator
{
  private final SubRowGridHeader header;
  private final int layerIndex;

  public GridLineDecorator(SubRowGridHeader header, int layerIndex)
  {
    this.header = header;
    this.layerIndex = layerIndex;
  }

  @Override
  public int getLayerIndex()
  {
    return layerIndex;
  }

  @Override
  public void doPaint(Graphics2D g, Rectangle clip)
  {
    GridLineSpecification spec = header.getGridLineSpecification();
    if(spec == null)
    {
      return;
    }
    List<Rectangle> cells = header.getSubRowCells();
    int perWrap = header.getDateArea().getRowNames().length;
    Graphics2D g2 = (Graphics2D) g.create();
    for(int i = 0; i <= cells.size(); i++)
    {
      DefaultGridLineProvider p = i == 0 || i == cells.size() ? spec.getEdge() : i % perWrap == 0 ? spec.getGroup() : spec.getCell();
      if(p == null || !p.isLineDrawn(i) && i != 0 && i != cells.size())
      {
        continue;
      }
      Rectangle c = i < cells.size() ? cells.get(i) : cells.get(i - 1);
      g2.setColor(p.getColor());
      g2.setStroke(new BasicStroke(p.getWidth()));
      if(c.height == header.getHeight())
      {
        int x = i < cells.size() ? c.x : c.x + c.width - 1;
        g2.drawLine(x, 0, x, header.getHeight());
      }
      else
      {
        int y = i < cells.size() ? c.y : c.y + c.height - 1;
        g2.drawLine(0, y, header.getWidth(), y);
      }
    }
    g2.dispose();
  }
}
