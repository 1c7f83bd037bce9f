// Stand-in for the calendar component library's date area bean (com.miginfocom.beans.DateAreaBean).
package com.miginfocom.beans;

import com.miginfocom.calendar.datearea.DefaultDateArea;
import com.miginfocom.calendar.header.DateGridHeader;
import com.miginfocom.calendar.layout.ActivityLayout;
import com.miginfocom.util.dates.ImmutableDateRange;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.border.Border;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Rectangle;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A date area in a scroll pane with date headers on its sides, set up through bean properties.
 */
public class DateAreaBean extends JPanel
{
  private final DefaultDateArea dateArea = new DefaultDateArea();
  private final JScrollPane scrollPane;
  private final JPanel view;
  private GridDimensionLayoutBean primaryLayout;
  private GridDimensionLayoutBean secondaryLayout;
  private int primaryDimension = 1;
  private int cellType = 46;
  private int cellTypeCount = 30;
  private Color gridPaintEven;
  private Color gridPaintOdd;

  public DateAreaBean()
  {
    super(new BorderLayout());
    view = new AreaView();
    view.add(dateArea, BorderLayout.CENTER);
    scrollPane = new JScrollPane(view);
    scrollPane.setBorder(null);
    add(scrollPane, BorderLayout.CENTER);
  }

  public DefaultDateArea getDateArea()
  {
    return dateArea;
  }

  public void setActivityDepositoryContext(String context)
  {
    dateArea.setActivityDepositoryContext(context);
  }

  public void setActivityLayouts(ActivityLayout[] layouts)
  {
    dateArea.setActivityLayouts(layouts);
  }

  public void setDateAreaInnerBorder(Border border)
  {
    dateArea.setBorder(border);
  }

  public void setNorthDateHeader(DateHeaderBean bean)
  {
    DateGridHeader h = bean.createHeader(dateArea, "North");
    scrollPane.setColumnHeaderView(h);
    corner(bean, JScrollPane.UPPER_LEFT_CORNER);
    corner(bean, JScrollPane.UPPER_RIGHT_CORNER);
  }

  public void setWestDateHeader(DateHeaderBean bean)
  {
    scrollPane.setRowHeaderView(bean.createHeader(dateArea, "West"));
    corner(bean, JScrollPane.UPPER_LEFT_CORNER);
  }

  public void setEastDateHeader(DateHeaderBean bean)
  {
    view.add(bean.createHeader(dateArea, "East"), BorderLayout.EAST);
    view.revalidate();
  }

  private void corner(DateHeaderBean bean, String key)
  {
    if(bean.getExpandToCorner() != 0)
    {
      JPanel c = new JPanel();
      Paint p = bean.getBackgroundPaint();
      c.setBackground(p instanceof Color ? (Color) p : getBackground());
      scrollPane.setCorner(key, c);
    }
  }

  public void setHorizontalGridLinePaintEven(Color color)
  {
    gridPaintEven = color;
    dateArea.setGridLinePaints(gridPaintEven, gridPaintOdd);
  }

  public void setHorizontalGridLinePaintOdd(Color color)
  {
    gridPaintOdd = color;
    dateArea.setGridLinePaints(gridPaintEven, gridPaintOdd);
  }

  public void setLabelDateFormat(String pattern)
  {
    dateArea.setLabelDateFormat(pattern);
  }

  public void setLabelFont(Font font)
  {
    dateArea.setLabelFont(font);
  }

  public void setPrimaryDimension(int dimension)
  {
    primaryDimension = dimension;
    dateArea.setPrimaryDimension(dimension);
  }

  public void setPrimaryDimensionCellType(int type)
  {
    cellType = type;
    dateArea.setPrimaryDimensionCellType(type);
    applyLayouts();
  }

  public void setPrimaryDimensionCellTypeCount(int count)
  {
    cellTypeCount = count;
    dateArea.setPrimaryDimensionCellTypeCount(count);
    applyLayouts();
  }

  public void setPrimaryDimensionLayout(GridDimensionLayoutBean layout)
  {
    primaryLayout = layout;
    applyLayouts();
  }

  public void setSecondaryDimensionLayout(GridDimensionLayoutBean layout)
  {
    secondaryLayout = layout;
    applyLayouts();
  }

  private void applyLayouts()
  {
    if(primaryLayout != null)
    {
      int minutes = cellType == 46 ? cellTypeCount : cellType == 45 ? cellTypeCount * 60 : 0;
      dateArea.setPreferredCellSize(primaryLayout.getNormalSize(20));
      dateArea.setCellSizes(primaryLayout.getCellSizes(minutes, 20));
    }
    if(secondaryLayout != null)
    {
      dateArea.setPreferredWrapSize(secondaryLayout.getNormalSize(60));
    }
  }

  /**
   * @param range "yyyyMMddTHHmmssSSS-yyyyMMddTHHmmssSSS", the end included.
   */
  public void setVisibleDateRangeString(String range)
  {
    SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd'T'HHmmssSSS");
    f.setTimeZone(TimeZone.getDefault());
    String[] ends = range.split("-");
    try
    {
      dateArea.setVisibleDateRange(new ImmutableDateRange(f.parse(ends[0]).getTime(), f.parse(ends[1]).getTime(), false,
        TimeZone.getDefault(), null));
    }
    catch(ParseException | ArrayIndexOutOfBoundsException e)
    {
      throw new IllegalArgumentException("Bad date range: " + range, e);
    }
  }

  /**
   * @param boundary range type a new row or column starts at, or null for none.
   */
  public void setWrapBoundary(Integer boundary)
  {
    dateArea.setWrapBoundary(boundary);
  }

  /**
   * The scrolled view: the area with an optional header on its east side, tracking the viewport
   * as the area does.
   */
  private final class AreaView extends JPanel implements Scrollable
  {
    AreaView()
    {
      super(new BorderLayout());
    }

    @Override
    public Dimension getPreferredScrollableViewportSize()
    {
      return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
    {
      return dateArea.getScrollableUnitIncrement(visibleRect, orientation, direction);
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
    {
      return dateArea.getScrollableBlockIncrement(visibleRect, orientation, direction);
    }

    @Override
    public boolean getScrollableTracksViewportWidth()
    {
      return primaryDimension == 1 || getParent() == null || getParent().getWidth() > getPreferredSize().width;
    }

    @Override
    public boolean getScrollableTracksViewportHeight()
    {
      return primaryDimension == 0 || getParent() == null || getParent().getHeight() > getPreferredSize().height;
    }
  }
}
