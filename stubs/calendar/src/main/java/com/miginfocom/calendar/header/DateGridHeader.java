// Stand-in for the calendar component library's date header (com.miginfocom.calendar.header.DateGridHeader).
package com.miginfocom.calendar.header;

import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.grid.DateGrid;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;
import com.miginfocom.util.dates.ImmutableDateRange;
import com.miginfocom.util.gfx.GfxUtil;

import javax.swing.JComponent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A header along one side of a date area ("North", "South", "West" or "East"), lined up with its
 * grid. Each CellDecorationRow is one band of labels: along the time axis one label per picked
 * cell, across it one label per wrap (e.g. per day). Double clicking a label tells the date change
 * listeners (type DateChangeEvent.SELECTED) with the label's range.
 */
public class DateGridHeader extends JComponent
{
  private final DefaultDateArea dateArea;
  private final String side;
  private CellDecorationRow[] rows = new CellDecorationRow[0];
  private Paint backgroundPaint = new Color(235, 235, 235);
  private int textAntiAlias = 3;
  private final List<DateChangeListener> listeners = new ArrayList<>();
  private final List<Label> labels = new ArrayList<>();

  public DateGridHeader(DefaultDateArea dateArea, String side)
  {
    this.dateArea = dateArea;
    this.side = side;
    setOpaque(true);
    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        if(e.getClickCount() == 2)
        {
          Label l = labelAt(e.getPoint());
          if(l != null)
          {
            DateChangeEvent ev = new DateChangeEvent(DateGridHeader.this, DateChangeEvent.SELECTED, l.range);
            for(DateChangeListener dl : new ArrayList<>(listeners))
            {
              dl.dateRangeChanged(ev);
            }
          }
        }
      }
    });
  }

  public DefaultDateArea getDateArea()
  {
    return dateArea;
  }

  public String getSide()
  {
    return side;
  }

  /**
   * @return true for a header above or below the area.
   */
  protected boolean isHorizontal()
  {
    return "North".equals(side) || "South".equals(side);
  }

  public void setHeaderRows(CellDecorationRow[] rows)
  {
    this.rows = rows != null ? rows.clone() : new CellDecorationRow[0];
    revalidate();
    repaint();
  }

  public void setBackgroundPaint(Paint paint)
  {
    this.backgroundPaint = paint;
    repaint();
  }

  public void setTextAntiAlias(int hint)
  {
    this.textAntiAlias = hint;
    repaint();
  }

  /**
   * @param weak not needed by the stand-in: listeners are held until removed.
   */
  public void addDateChangeListener(DateChangeListener l, boolean weak)
  {
    listeners.add(l);
  }

  public void removeDateChangeListener(DateChangeListener l)
  {
    listeners.remove(l);
  }

  /**
   * @return the thickness of the header: the sum of its rows.
   */
  protected int getThickness()
  {
    int t = 0;
    for(CellDecorationRow r : rows)
    {
      t += r.getSize();
    }
    return t;
  }

  @Override
  public Dimension getPreferredSize()
  {
    if(isPreferredSizeSet())
    {
      return super.getPreferredSize();
    }
    Dimension area = dateArea.getPreferredSize();
    return isHorizontal() ? new Dimension(area.width, getThickness()) : new Dimension(getThickness(), area.height);
  }

  /**
   * @return the position of the header's origin in the date area's coordinates.
   */
  protected Point offsetToArea()
  {
    if(getParent() == null || dateArea.getParent() == null || !dateArea.isShowing() || !isShowing())
    {
      return new Point(0, 0);
    }
    Point a = dateArea.getLocationOnScreen();
    Point h = getLocationOnScreen();
    return new Point(h.x - a.x, h.y - a.y);
  }

  @Override
  protected void paintComponent(Graphics g0)
  {
    Graphics2D g = (Graphics2D) g0.create();
    if(backgroundPaint != null)
    {
      g.setPaint(backgroundPaint);
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    labels.clear();
    DateGrid grid = dateArea.getDateGrid();
    if(grid != null)
    {
      Point off = offsetToArea();
      g.translate(-off.x, -off.y);
      int band = isHorizontal() ? off.y : off.x;
      for(CellDecorationRow row : rows)
      {
        paintRow(g, grid, row, band, off);
        band += row.getSize();
      }
    }
    g.dispose();
  }

  private void paintRow(Graphics2D g, DateGrid grid, CellDecorationRow row, int band, Point off)
  {
    boolean alongTime = isHorizontal() == (grid.getPrimaryDimension() == 0);
    int count = alongTime ? grid.getCellCount() : grid.getWrapCount();
    int index = 0;
    for(int i = 0; i < count; i++)
    {
      if(!row.getLabelRepetition().isRepeated(i, count))
      {
        continue;
      }
      int next = i + 1;
      while(next < count && !row.getLabelRepetition().isRepeated(next, count))
      {
        next++;
      }
      Rectangle from;
      Rectangle to;
      long start;
      long end;
      if(alongTime)
      {
        from = cellRect(grid, i, 0);
        to = cellRect(grid, next - 1, 0);
        start = grid.getCellStart(0, i);
        end = grid.getCellStart(0, next);
      }
      else
      {
        from = cellRect(grid, 0, i * grid.getSubRowCount());
        to = cellRect(grid, 0, i * grid.getSubRowCount() + grid.getSubRowCount() - 1);
        start = grid.getWrapStart(i);
        end = grid.getCellStart(i, grid.getCellCount());
      }
      Rectangle r = isHorizontal() ? new Rectangle(from.x, band, to.x + to.width - from.x, row.getSize())
        : new Rectangle(band, from.y, row.getSize(), to.y + to.height - from.y);
      ImmutableDateRange range = new ImmutableDateRange(start, end, true, grid.getDateRange().getTimeZone(), null);
      labels.add(new Label(new Rectangle(r.x - off.x, r.y - off.y, r.width, r.height), range));
      Paint bg = row.getBackgroundPaint(index);
      if(bg != null)
      {
        g.setPaint(bg);
        g.fill(r);
      }
      Font f = row.getFont(index);
      g.setFont(f != null ? f : GfxUtil.DEFAULT_FONT);
      Paint tp = row.getTextPaint(index);
      g.setPaint(tp != null ? tp : Color.BLACK);
      Integer aa = row.getAntiAliasHint(index);
      List<String> texts = row.getDateFormats() != null ? formats(row, start, grid) : new ArrayList<>();
      Rectangle textRect = row.getTextPlace() != null ? row.getTextPlace().getRect(r) : r;
      String text = fitting(g, texts, textRect.width - 4);
      if(text != null)
      {
        GfxUtil.drawStringInRect(g, text, textRect, row.getHAlign(), row.getVAlign(), 2, true, aa != null ? aa : textAntiAlias);
      }
      g.setColor(new Color(190, 190, 190));
      if(isHorizontal())
      {
        g.drawLine(r.x, r.y, r.x, r.y + r.height);
      }
      else
      {
        g.drawLine(r.x, r.y, r.x + r.width, r.y);
      }
      index++;
    }
  }

  private static List<String> formats(CellDecorationRow row, long start, DateGrid grid)
  {
    List<String> result = new ArrayList<>();
    for(String p : row.getDateFormats().getPattern().split("\\|"))
    {
      result.add(new com.miginfocom.util.dates.DateFormatList(p).format(new Date(start)));
    }
    return result;
  }

  private static String fitting(Graphics2D g, List<String> texts, int width)
  {
    for(String t : texts)
    {
      if(g.getFontMetrics().stringWidth(t) <= width)
      {
        return t;
      }
    }
    return texts.isEmpty() ? null : texts.get(texts.size() - 1);
  }

  private static Rectangle cellRect(DateGrid grid, int cell, int secondary)
  {
    return grid.getPrimaryDimension() == 0 ? grid.getBoundsOfCell(secondary, cell, 0, false)
      : grid.getBoundsOfCell(cell, secondary, 0, false);
  }

  private Label labelAt(Point p)
  {
    for(Label l : labels)
    {
      if(l.bounds.contains(p))
      {
        return l;
      }
    }
    return null;
  }

  /**
   * A painted label: where it is and which range it names.
   */
  private static final class Label
  {
    final Rectangle bounds;
    final ImmutableDateRange range;

    Label(Rectangle bounds, ImmutableDateRange range)
    {
      this.bounds = bounds;
      this.range = range;
    }
  }
}
