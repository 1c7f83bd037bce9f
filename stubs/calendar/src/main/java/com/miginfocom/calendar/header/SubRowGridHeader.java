// Stand-in for the calendar component library's sub row header (com.miginfocom.calendar.header.SubRowGridHeader).
package com.miginfocom.calendar.header;

import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.decorators.Decorator;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.calendar.grid.GridLineSpecification;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A header band with one cell per sub row of each wrap of a date area (e.g. one per calendar
 * under each day); its decorators paint the names and lines.
 */
public class SubRowGridHeader extends DateGridHeader
{
  private final int size;
  private Paint subRowBackground;
  private GridLineSpecification gridLineSpecification;
  private final List<Decorator> decorators = new ArrayList<>();

  /**
   * @param side       1 a header above the area (SwingConstants.TOP), 2 left, 3 below, 4 right.
   * @param background the background, or null for the default.
   * @param size       the thickness of the band in pixels.
   * @param firstLevel not needed by the stand-in (one level of sub rows).
   * @param lastLevel  not needed by the stand-in.
   */
  public SubRowGridHeader(DefaultDateArea dateArea, int side, Paint background, int size, int firstLevel, int lastLevel)
  {
    super(dateArea, side == 1 ? "North" : side == 2 ? "West" : side == 3 ? "South" : "East");
    this.size = size;
    if(background != null)
    {
      setBackgroundPaint(background);
    }
  }

  @Override
  public void setBackgroundPaint(Paint paint)
  {
    this.subRowBackground = paint;
    super.setBackgroundPaint(paint);
  }

  public void setGridLineSpecification(GridLineSpecification spec)
  {
    this.gridLineSpecification = spec;
    repaint();
  }

  public GridLineSpecification getGridLineSpecification()
  {
    return gridLineSpecification;
  }

  public void addDecorator(Decorator decorator)
  {
    decorators.add(decorator);
    decorators.sort(Comparator.comparingInt(Decorator::getLayerIndex));
    repaint();
  }

  @Override
  protected int getThickness()
  {
    return size;
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension area = getDateArea().getPreferredSize();
    return isHorizontal() ? new Dimension(area.width, size) : new Dimension(size, area.height);
  }

  /**
   * @return the cell of each sub row of each wrap, in the header's coordinates, in grid order.
   */
  public List<Rectangle> getSubRowCells()
  {
    List<Rectangle> cells = new ArrayList<>();
    DateGrid grid = getDateArea().getDateGrid();
    if(grid == null)
    {
      return cells;
    }
    Point off = offsetToArea();
    for(int s = 0; s < grid.getWrapCount() * grid.getSubRowCount(); s++)
    {
      Rectangle c = grid.getPrimaryDimension() == 0 ? grid.getBoundsOfCell(s, 0, 0, false) : grid.getBoundsOfCell(0, s, 0, false);
      cells.add(isHorizontal() ? new Rectangle(c.x - off.x, 0, c.width, getHeight())
        : new Rectangle(0, c.y - off.y, getWidth(), c.height));
    }
    return cells;
  }

  /**
   * @return the name of sub row index (counted over all wraps).
   */
  public String getSubRowName(int index)
  {
    String[] names = getDateArea().getRowNames();
    return names[index % names.length];
  }

  @Override
  protected void paintComponent(Graphics g0)
  {
    Graphics2D g = (Graphics2D) g0.create();
    if(subRowBackground != null)
    {
      g.setPaint(subRowBackground);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(getSize());
    for(Decorator d : new ArrayList<>(decorators))
    {
      d.doPaint(g, clip);
    }
    g.dispose();
  }
}
